/*
 * Shows the image URLs of a feed entry as a grid of at most nine cells, and uses a tap on the
 * ninth cell to expand to every URL. getCount caps the cell count with displayLimit. getView marks
 * the last capped cell with a dark tint and a total count when more URLs remain. The click handler
 * raises displayLimit to the full list and calls notifyDataSetChanged to rebuild the grid. Every
 * other tap goes to the listener set through setListener, with the full list, the position and the
 * tapped image view.
 */
package com.valdadex.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdadex.cn.R;
import com.valdadex.cn.widget.SquareImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    List<String> urls;

    public ImageGridAdapter(Context context, List<String> urls) {
        this.context=context;
        this.urls=urls;
        this.inflater=LayoutInflater.from(context);
    }
     public interface OnItemClickListener{
            void onItemClick(List<String> list, int position, View view);
        }
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caps the cell count: getCount returns the smaller of urls.size() and displayLimit, so 12
     * URLs give 9 cells until the ninth is tapped, then 12.
     */
    int displayLimit = 9;
    /**
     * The click handler expands only while this is 0, so the grid grows at most once for each
     * adapter instance.
     */
    int expandCount = 0;
    @Override
    public int getCount() {
        return urls.size()<=displayLimit?urls.size():displayLimit;
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is filled only for newly inflated rows; a recycled row swaps it for the
        // one stored in its tag.
        ViewHolder holder=new ViewHolder();
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_feed_images,parent,false);
            holder.image= convertView.findViewById(R.id.item_feed_grid_img);
            holder.text= convertView.findViewById(R.id.item_feed_grid_more_pics_tv);
            holder.videoIcon= convertView.findViewById(R.id.item_feed_grid_video_icon);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // With 12 URLs and displayLimit 9, position 8 passes (11 > 8) and shows "共12张图片". After
        // expansion displayLimit is 12, position 11 fails 11 > 11, and no cell gets the overlay.
        if (position == displayLimit-1&&urls.size()-1>position) {
            holder.text.setVisibility(View.VISIBLE);
            String text ="共" + urls.size()+"张图片";
            holder.text.setText(text);
            holder.image.setColorFilter(Color.parseColor("#7678736c"));
        } else {
            // Reset for recycled rows, so a view that last showed the overlay cell does not carry
            // its text or tint to another position.
            holder.text.setText("");
            holder.image.clearColorFilter();
        }
        final String url=urls.get(position);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_feed);
        // Only a single-item .mp4 list gets a frame grabbed from the video and the play icon;
        // inside a longer list a video URL is loaded as an image.
        if (urls.size()==1&&url.contains(".mp4")){
            Glide.with(context).load("http://media.example/"+url+"?vframe/jpg/offset/0.3/w/200/h/200").apply(options).into(holder.image);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load("http://media.example/" + url
                    + "?imageMogr2/auto-orient/thumbnail/!200x200r/format/webp/interlace/1/blur/1x0/quality/75|imageslim")
                    .apply(options).into(holder.image);
            holder.videoIcon.setVisibility(View.GONE);
        }
        // A final copy lets the anonymous listener reach the holder bound in this call.
        final ViewHolder finalHolder = holder;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on the ninth cell expands the grid to all images, when there are more
                if (position==8&&expandCount==0&&urls.size()-1>position) {
                    expandCount++;
                    ImageGridAdapter.this.displayLimit = urls.size();
                    notifyDataSetChanged();
                } else {
                    if (listener != null)
                        listener.onItemClick(urls, position, finalHolder.image);
                }
            }
        });

        return convertView;
    }
    class ViewHolder{
        SquareImageView image;
        TextView text;
        ImageView videoIcon;
    }
}
