/*
 * Binds each grow record to a list row with three stacked image views, a location, an introduction
 * and a date. convert casts the item and hands it to bindGrow. bindGrow parses the record's
 * attachment JSON and picks between pictures, a video, or the default picture. Every branch sets
 * the visibility of all three views, so a recycled row never keeps the previous record's layout.
 * Picture keys are appended to the media host with a fixed query suffix and loaded through Glide
 * with a shared placeholder.
 */
package com.valdadex.cn.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.glideimageview.GlideImageView;
import com.valdadex.cn.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class GrowAdapter extends BaseQuickAdapter {


    public GrowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindGrow(BaseViewHolder helper, Grow.DataBean item) {
        // Only the front view, image_2, reports clicks to the adapter's child-click listener; the
        // back views do not.
        helper.addOnClickListener(R.id.image_2);
        GlideImageView image = helper.getView(R.id.image);
        GlideImageView image_one = helper.getView(R.id.image_1);
        GlideImageView image_two = helper.getView(R.id.image_2);
        TextView text = helper.getView(R.id.tv_location);

        // The back two views are tilted by 4 and 2 degrees, so when all three are visible they fan
        // out behind image_2.
        image.setRotation(4.0f);
        image_one.setRotation(2.0f);

        String json = item.getAttachjson();

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.mipmap.icon_default_tupian);

        // An attachment string of 7 characters or fewer is not parsed and goes to the
        // default-picture branch at the end.
        if (json.length() > 7) {
            //解析json
            JsonHelper jsonParser = JsonHelper.parse(json);
            String pic = jsonParser.getString("pic");
            String video = jsonParser.getString("video");

            // A pic value of 8 characters or fewer is not used; the video key is tried instead.
            if (pic != null && pic.length() > 8) {

                // The keys are split on commas and trimmed, so "a.jpg, b.jpg" gives ["a.jpg",
                // "b.jpg"]. The untrimmed piece is what gets logged.
                String strarray[] = pic.split(",");
                List<String> list = new ArrayList<>();
                list.clear();
                for (String str : strarray) {
                    String s = str.trim();
                    list.add(s);
                    Log.e("cx", str);
                }
                // With one key, only image_2 is shown. With two keys, the first goes to image_2
                // and the second to image_one, and image is hidden.
                if (list.size() == 1) {
                    image_two.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("http://media.example/" + list.get(0) + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim").apply(options).into(image_two);
                    image_one.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                } else if (list.size() == 2) {
                    image.setVisibility(View.GONE);
                    image_one.setVisibility(View.VISIBLE);
                    image_two.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("http://media.example/" + list.get(1) + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim").apply(options).into(image_one);
                    Glide.with(mContext).load("http://media.example/" + list.get(0) + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim").apply(options).into(image_two);
                } else {
                    // With three or more keys, the first three fill image_2, image_one and image,
                    // from front to back. For ["k0","k1","k2","k3"], k0 goes to image_2, k1 to
                    // image_one, k2 to image, and k3 is not shown.
                    image.setVisibility(View.VISIBLE);
                    image_one.setVisibility(View.VISIBLE);
                    image_two.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("http://media.example/" + list.get(2) + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim").apply(options).into(image);
                    Glide.with(mContext).load("http://media.example/" + list.get(1) + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim").apply(options).into(image_one);
                    Glide.with(mContext).load("http://media.example/" + list.get(0) + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim").apply(options).into(image_two);
                }
            } else if (video != null && video.length() > 0) {
                // A video record shows only image_2, loaded from the bare key without the query
                // suffix.
                image.setVisibility(View.GONE);
                image_one.setVisibility(View.GONE);
                image_two.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://media.example/" + video).apply(options).into(image_two);
            } else {
                // There are no usable pictures and no video, so the default picture is set
                // directly rather than through Glide.
                image_two.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                image_one.setVisibility(View.GONE);
                image_two.setImageResource(R.mipmap.icon_default_tupian);
            }
        } else {
            image_two.setVisibility(View.VISIBLE);

            image.setVisibility(View.GONE);
            image_one.setVisibility(View.GONE);
            image_two.setImageResource(R.mipmap.icon_default_tupian);
        }

        // These texts are set before the visibility check, so a hidden location view still holds
        // the current value.
        helper.setText(R.id.tv_location, item.getLocation())
                .setText(R.id.tv_introduce, item.getContent())
                .setText(R.id.tv_date, item.getPlaydate());
        // An empty location hides its view. The visible case is set again because a recycled row
        // may have hidden it.
        if (item.getLocation().equals("")) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGrow(helper, (Grow.DataBean) item);
    }
}
