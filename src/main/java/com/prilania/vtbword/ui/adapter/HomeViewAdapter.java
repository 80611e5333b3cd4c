/*
 * Lists JiaoChengModel entries as cards using cell_home_view, each with two text lines and an
 * image loaded by Glide. setData replaces the held list and redraws every row. A tap on a card
 * calls HomeViewAdapterListener.onClickItem with its position and model.
 */
package com.prilania.vtbword.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;

public class HomeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG=HomeViewAdapter.class.getSimpleName();

    private Context context;
    private List<JiaoChengModel> showBeans=new ArrayList<>();
    private HomeViewAdapterListener callback;

    public HomeViewAdapter(Context context, HomeViewAdapterListener listener){
        this.context=context;
        this.callback=listener;
    }

    /**
     * Entries are copied into the adapter's own list; a null list throws at addAll.
     */
    public void setData(List<JiaoChengModel> list){
        showBeans.clear();
        showBeans.addAll(list);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.cell_home_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        final JiaoChengModel model=showBeans.get(position);
        viewHolder.tv_name.setText(model.title);
        Log.d(TAG,"onBindViewHolder name:"+model.title);

        viewHolder.tv_title.setText(model.name);
        // model.image is both the image to load and the placeholder and error fallback, so the
        // same picture shows while loading and when loading fails.
        RequestOptions requestOptions = RequestOptions.placeholderOf(model.image)
                .error(model.image);
        Glide.with(context)
                .load(model.image)
                .apply(requestOptions)
                .into(viewHolder.im_bg);

        // The listener is replaced on each bind and carries the position and model of that bind.
        viewHolder.layout_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickItem(position,model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showBeans.size();
    }


    /**
     * Views are looked up once per holder with findViewById, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name,tv_title;
        private RoundedImageView im_bg;
        private ConstraintLayout layout_cell;
        ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_title=itemView.findViewById(R.id.tv_title);
            im_bg=itemView.findViewById(R.id.iv_image);
            layout_cell=itemView.findViewById(R.id.layout_cell);
        }
    }

    /**
     * Receives the index and model of a tapped card.
     */
    public interface HomeViewAdapterListener{
        void onClickItem(int index,JiaoChengModel model);
    }
}
