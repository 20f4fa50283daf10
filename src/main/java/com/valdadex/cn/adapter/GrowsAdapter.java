/*
 * Binds grow records to list rows using the same three-view stack, but a picture record shows its
 * first key in every view. bindGrows parses the attachment JSON, chooses between pictures, a video
 * and the default picture, then sets the location and introduction text. Unlike the date-showing
 * variant, it sets no date and never hides an empty location.
 */
package com.valdadex.cn.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class GrowsAdapter extends BaseQuickAdapter {

    protected void bindGrows(BaseViewHolder helper, Grow.DataBean item) {
        // Only image_2 is registered for child clicks.
        helper.addOnClickListener(R.id.image_2);
        ImageView image = helper.getView(R.id.image);
        ImageView image_one = helper.getView(R.id.image_1);
        ImageView image_two = helper.getView(R.id.image_2);
        // Tilting by 4 and 2 degrees fans the two back copies out behind image_2.
        image.setRotation(4.0f);
        image_one.setRotation(2.0f);

           // An attachment longer than 3 characters is parsed; a shorter one goes straight to the
           // default-picture branch at the end.
           String json = item.getAttachjson();

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.mipmap.icon_default_tupian);
        //解析json
        if (json.length()>3){
            JsonHelper jsonParser = JsonHelper.parse(json);
        String pic = jsonParser.getString("pic");
        String video = jsonParser.getString("video");

        // A pic value of 8 characters or fewer falls through to the video check, which here needs
        // a key longer than 5 characters.
        if (pic != null && pic.length() > 8) {

            // Keys are split on commas and trimmed, while the untrimmed piece is logged.
            String strarray[] = pic.split(",");
            List<String> list = new ArrayList<>();
            for (String str : strarray) {
                String s = str.trim();
                list.add(s);
                Log.e("cx", str);
            }
            // All three views get the first key, and later keys are only logged. The views are
            // shown again, as a reused row may have hidden them for a video or an empty record.
            image.setVisibility(View.VISIBLE);
            image_one.setVisibility(View.VISIBLE);
            image_two.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://media.example/" + list.get(0) + "?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim").apply(options).into(image);
            Glide.with(mContext).load("http://media.example/" + list.get(0) + "?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim").apply(options).into(image_one);
            Glide.with(mContext).load("http://media.example/" + list.get(0) + "?imageView2/0/format/webp/interlace/1/q/70%7Cimageslim").apply(options).into(image_two);

        } else if (video != null && video.length() > 5) {
            // A video record shows only image_2, loaded from the bare key without a query suffix.
            image.setVisibility(View.GONE);
            image_one.setVisibility(View.GONE);
            image_two.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://media.example/" + video).apply(options).into(image_two);
        } else {
            // There is no usable media, so the default picture is set directly, not through Glide.
            image_two.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            image_one.setVisibility(View.GONE);
            image_two.setImageResource(R.mipmap.icon_default_tupian);
        }
        }else{
            image_two.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            image_one.setVisibility(View.GONE);
            image_two.setImageResource(R.mipmap.icon_default_tupian);
        }

        // The texts are set on every bind, so a recycled row always shows the current record.
        helper.setText(R.id.tv_location, item.getLocation())
                .setText(R.id.tv_introduce, item.getContent());

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter type leaves this cast to run time, so every item must be a
        // Grow.DataBean.
        bindGrows(helper, (Grow.DataBean) item);
    }

    /**
     * Passes layout id 0 and no data to the base class. Being protected, this constructor is
     * reachable only from subclasses and this package.
     */
    protected GrowsAdapter() {
        super(0);
    }
}
