/*
 * Supplies full-screen, zoomable image pages to a RecyclerView-based pager such as ViewPager2.
 * Each list item must be a RingtonePojo.wallpapers. onBindViewHolder builds the image address from
 * utility.BASE_URL, utility.wall and the item's imgavatar, and lets Picasso load it with a
 * placeholder. The list is kept by reference, so changes to it need a notify call on this adapter.
 */
package com.galtatro.khatushyamringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatro.khatushyamringtone.utility.TouchImageView;
import com.galtatro.khatushyamringtone.utility.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPager2AdapterW extends RecyclerView.Adapter<ViewPager2AdapterW.ViewHolder> {

    private List<Object> list_images;
    private Context ctx;

    public ViewPager2AdapterW(Context context,List<Object> list_images) {
        this.ctx = context;
        this.list_images = list_images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.image_fullsacreen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The list is typed as Object, so an element of any other type fails here with a
        // ClassCastException.
        RingtonePojo.wallpapers item=(RingtonePojo.wallpapers) list_images.get(position);
        String imageUrl = item.getImgavatar();
        Picasso.get()
                .load(utility.BASE_URL + utility.wall + imageUrl)
                .placeholder(R.drawable.bcv156)
                .into(holder.images);
        // Zoom is capped at 4x; it is set on every bind because holders are reused across
        // positions.
        holder.images.setMaxZoom(4f);
    }

    @Override
    public int getItemCount() {
        return list_images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TouchImageView images;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            images = itemView.findViewById(R.id.imageView9);
        }
    }
}
