/*
 * Lists video entries in a RecyclerView, reports row taps to a VideoRecordOnSelectListener, and
 * offers an edit mode for picking entries to delete. The selection is a set of list positions,
 * deleteModels: while editStatus is true each check box change toggles its position, setSelectAll
 * fills or empties the whole set, and getDeleteVideoModels maps the positions back to models.
 * updateData removes the given models by equality. setEditStatus and setSelectAll clear the set
 * before changing state, and every public change ends with notifyDataSetChanged so all rows are
 * rebound against the new state.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoRecordAdapter extends RecyclerView.Adapter {

    private static String TAG = "VideoRecordAdapter";
    //上下文
    private Context context;
    //监听
    private VideoRecordOnSelectListener listener;
    //列表数据
    private List<VideoModel> listModels = new ArrayList<>();
    //是否编辑状态
    private boolean editStatus = false;
    //是否全选
    private boolean isSelectAll = false;
    //待删除选中
    private Set<Integer> deleteModels = new HashSet<>();


    public VideoRecordAdapter(Context context, VideoRecordOnSelectListener listen) {
        this.context = context;
        this.listener = listen;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_hot, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        VideoModel videoModel = listModels.get(position);

        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not toggle the position it showed before. Select-all has put every position in
        // deleteModels already, so a row the user unchecked stays unchecked.
        mViewHolder.igSelect.setOnCheckedChangeListener(null);
        mViewHolder.igSelect.setChecked(deleteModels.contains(position));

        mViewHolder.file_name.setText(videoModel.title);
        Log.d(TAG, "onBindViewHolder position：" + position + " title:" + videoModel.title);
        mViewHolder.file_duration.setText("时长：" + videoModel.duration);
        // With watched 120 the text reads 已有120人观看.
        mViewHolder.learn_more.setText("已有" + videoModel.watched + "人观看");
        Glide.with(context)
                .load(videoModel.image)
                .placeholder(R.mipmap.aa_tu_4)
                .error(R.mipmap.aa_tu_4)
                .into(mViewHolder.file_image);

        mViewHolder.layout_hot.setTag(position);
        // A new click listener is made on each bind. It reports taps whether or not edit mode is
        // on, using the position tag set just above.
        mViewHolder.layout_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (R.id.cell_layout_hot == viewId) {
                    Object object = v.getTag();
                    if (object instanceof Integer) {
                        int index = (int) object;
                        listener.onSelectListener(index, listModels.get(index));
                    }
                }
            }
        });


        mViewHolder.igSelect.setTag(position);
        mViewHolder.igSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Object object = buttonView.getTag();
                if (object instanceof Integer) {
                    //设置是否选中
                    int index = (int) object;
                    // Each change flips the position's membership rather than copying isChecked;
                    // this matches the box only because onBindViewHolder set the box from
                    // deleteModels before attaching this listener. Outside edit mode, changes are
                    // not recorded.
                    if (editStatus) {
                        if (deleteModels.contains(index)) {
                            deleteModels.remove(index);
                        } else {
                            deleteModels.add(index);
                        }
                    }

                }
            }
        });

        // The check box is shown only in edit mode; GONE also removes its space from the row.
        if (editStatus) {
            mViewHolder.igSelect.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.igSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (listModels == null) {
            return 0;
        }
        return listModels.size();
    }

    /**
     * 获取删除的模型数据
     */
    public List<VideoModel> getDeleteVideoModels() {
        List<VideoModel> videoModels = new ArrayList<>();
        // HashSet order is not list order, so the returned models may come in any order. Positions
        // outside the list are skipped, e.g. 5 when only 3 entries remain.
        for (Integer value : deleteModels) {
            if (value >= 0 && value < listModels.size()) {
                videoModels.add(listModels.get(value));
            }
        }
        return videoModels;
    }

    /**
     * 设置数据
     */
    public void setData(List<VideoModel> videoModels) {
        // Copies the entries, so later changes to the caller's list don't reach the adapter. Both
        // flags are reset, leaving edit mode, while deleteModels keeps its positions until
        // setEditStatus or setSelectAll clears it.
        listModels.clear();
        listModels.addAll(videoModels);
        isSelectAll = false;
        editStatus = false;
        this.notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void updateData(List<VideoModel> videoModels) {
        isSelectAll = false;
        editStatus = false;
        Log.i(TAG, " updateData 0 size:" + listModels.size());
        // Removal goes by VideoModel.equals. remove(Object) drops only the first equal entry, and
        // models not in the list are skipped. Entries after a removed one move up a position.
        for (VideoModel model : videoModels) {
            if (listModels.contains(model)) {
                listModels.remove(model);
            }
        }
        Log.i(TAG, " updateData size:" + listModels.size());
        this.notifyDataSetChanged();
    }


    /**
     * 设置编辑状态
     */
    public void setEditStatus(boolean edit) {
        // Entering or leaving edit mode always starts with no selection; the rebind shows or hides
        // every check box.
        editStatus = edit;
        isSelectAll = false;
        deleteModels.clear();
        this.notifyDataSetChanged();
    }


    /**
     * 全选
     */
    public void setSelectAll() {
        // Each call toggles: with 3 entries the first call makes the set {0, 1, 2} and the next
        // empties it. Unchecking one box does not reset isSelectAll, so the following call still
        // clears everything.
        isSelectAll = !isSelectAll;
        deleteModels.clear();
        if (isSelectAll) {
            int index = 0;
            for (VideoModel model : listModels) {
                deleteModels.add(index);
                index++;
            }
        }
        this.notifyDataSetChanged();
    }


    /**
     * Views of one row, filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        @BindView(R.id.ig_file_image)
        ImageView file_image;
        //文件名称
        @BindView(R.id.tv_file_name)
        TextView file_name;
        //时长
        @BindView(R.id.tv_video_duration)
        TextView file_duration;
        //人数
        @BindView(R.id.tv_learn_more)
        TextView learn_more;

        @BindView(R.id.ig_select)
        CheckBox igSelect;

        @BindView(R.id.cell_layout_hot)
        ConstraintLayout layout_hot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row's position and its VideoModel, in and out of edit mode.
     */
    public interface VideoRecordOnSelectListener {
        public void onSelectListener(int index, VideoModel model);
    }
}
