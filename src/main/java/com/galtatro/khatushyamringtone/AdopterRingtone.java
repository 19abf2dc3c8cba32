/*
 * Binds a list of items, each cast to RingtonePojo.wallpapers, to rows inflated from ringtone_lay.
 * Each row shows a thumbnail that Picasso loads from utility.BASE_URL plus utility.wall_thumbs
 * plus the item's image name, along with the item's views count. A tap on the image is passed to
 * the listener set through setClickListener, together with the position the row was bound at. Any
 * exception while binding is printed, and that row is left unfilled.
 */
package com.galtatro.khatushyamringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatro.khatushyamringtone.utility.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdopterRingtone extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> item_list;
    private Context mContext;
    private ItemClickListener clickListener;

    MyViewHolder holder1;
    private boolean we = true;
    private int prevpos=0;
    /**
     * Receives image taps; position is the adapter index captured when the row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public AdopterRingtone(Context mContext, List<Object> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View  view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_lay, parent, false);
        return  new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try
        {
            RingtonePojo.wallpapers it = (RingtonePojo.wallpapers) item_list.get(position);

            MyViewHolder  holder1 = (MyViewHolder) holder;
            Picasso.get().load(utility.BASE_URL + utility.wall_thumbs + it.getImgavatar()).into(holder1.img);
            // A new listener is set on every bind, so a recycled row reports the position of its
            // latest bind.
            holder1.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener is read at tap time, so a listener set after binding still
                    // receives taps; with none set, taps are ignored.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
            // Concatenating with "" turns whatever getViews returns into its string form before it
            // is shown.
            holder1.txt.setText(""+it.getViews());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        if (item_list != null) {
            return item_list.size();
        }
        return 0;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView txt;
        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imageView);
            txt = itemView.findViewById(R.id.textView2);
        }
    }
}
