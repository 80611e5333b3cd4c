/*
 * Lists CourseModel entries using the same cell_home_view card layout as the home list, each with
 * the course title, a fixed label in tv_title and a Glide-loaded image. setData swaps in a copy of
 * the given entries and redraws all rows. Tapping a card passes its position and model to
 * TextCourseAdapterListener.
 */
package com.prilania.vtbword.ui.adapter;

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
import com.prilania.vtbword.model.entity.CourseModel;

import java.util.ArrayList;
import java.util.List;

public class TextCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CourseModel> showBeans=new ArrayList<>();
    private TextCourseAdapterListener callback;
    private String TAG=TextCourseAdapter.class.getSimpleName();

    public TextCourseAdapter(Context context, TextCourseAdapterListener callback){
        this.context=context;
        this.callback=callback;
    }

    /**
     * The held list is cleared and refilled, so earlier entries are dropped even when datas is
     * empty.
     */
    public void setData(List<CourseModel> datas){
        showBeans.clear();
        showBeans.addAll(datas);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.cell_home_view,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        final CourseModel model=showBeans.get(position);
        viewHolder.tv_name.setText(model.title);
        // Set on every bind, so the title always takes exactly two lines of height whatever its
        // length.
        viewHolder.tv_name.setLines(2);
        Log.d(TAG,"onBindViewHolder name:"+model.title);

        // The label is the same for every row; only the title and the image come from the model.
        viewHolder.tv_title.setText("图文教程");
        // model.image serves as the loaded image and as the placeholder and error image alike.
        RequestOptions requestOptions = RequestOptions.placeholderOf(model.image)
                .error(model.image);
        Glide.with(context)
                .load(model.image)
                .apply(requestOptions)
                .into(viewHolder.im_bg);

        // Each bind sets a new listener holding that bind's position and model.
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

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name,tv_title;
        private RoundedImageView im_bg;
        private ConstraintLayout layout_cell;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_title=itemView.findViewById(R.id.tv_title);
            im_bg=itemView.findViewById(R.id.iv_image);
            layout_cell=itemView.findViewById(R.id.layout_cell);
        }
    }

    public interface TextCourseAdapterListener {
        void onClickItem(int index, CourseModel model);
    }
}
