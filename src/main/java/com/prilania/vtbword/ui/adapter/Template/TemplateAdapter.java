/*
 * Shows template files as rows with an image, a name and see and share counts. Taps on the image,
 * edit area and share area go to a TemplateSelectListener with the row's position and model. In
 * edit mode each row shows a check box, and checked rows are kept as positions in deleteModels.
 * getDeleteFiles maps those positions back to models, and updateData removes them from the list.
 * Every state change ends in notifyDataSetChanged, so all rows rebind and their tags and boxes
 * follow the current list.
 */
package com.prilania.vtbword.ui.adapter.Template;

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
import com.prilania.vtbword.model.entity.TemplateFileModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = TemplateAdapter.class.getSimpleName();

    private Context context;
    private List<TemplateFileModel> list = new ArrayList<>();
    private TemplateSelectListener callback;

    /**
     * isEdit controls both the box visibility and whether box changes touch deleteModels;
     * isSelectAll only records which way the next selectAll call goes.
     */
    private boolean isEdit = false, isSelectAll = false;
    /**
     * Holds indexes into list rather than models, so its entries refer to whatever sits at those
     * indexes after list changes.
     */
    private Set<Integer> deleteModels = new HashSet<>();

    public TemplateAdapter(Context context, TemplateSelectListener callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * Copies the given list's elements, so later changes to the caller's list do not reach the
     * adapter, and leaves edit mode.
     */
    public void setData(List<TemplateFileModel> list) {
        this.list.clear();
        this.list.addAll(list);
        isEdit = false;
        isSelectAll = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_muban, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        TemplateFileModel model = list.get(position);
        // The box shows whether the position is in deleteModels. Detaching the listener first
        // keeps setChecked from running a recycled row's old listener, which would toggle its
        // stale position in deleteModels.
        viewHolder.ig_select.setOnCheckedChangeListener(null);
        viewHolder.ig_select.setChecked(deleteModels.contains(position));
        Glide.with(context).load(model.getImg()).into(viewHolder.ivImage);
        viewHolder.tv_name.setText(model.name);

        // The position at bind time is stored as a tag for the shared onClickListener. It stays
        // correct because every change to list here is followed by a full rebind.
        viewHolder.ivImage.setTag(position);
        viewHolder.ivImage.setOnClickListener(onClickListener);

        viewHolder.layout_edit.setTag(position);
        viewHolder.layout_edit.setOnClickListener(onClickListener);

        viewHolder.layout_share.setTag(position);
        viewHolder.layout_share.setOnClickListener(onClickListener);

        // Appending "" turns each count into text; an int passed to setText would be read as a
        // string resource id.
        viewHolder.tv_see_num.setText(model.see_num + "");
        viewHolder.tv_share_num.setText(model.share_num + "");

        viewHolder.ig_select.setTag(position);
        viewHolder.ig_select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "setOnCheckedChangeListener 1 checked status:" + isChecked);
                Object tag = buttonView.getTag();
                if (tag instanceof Integer) {
                    Integer tagPosition = (Integer) tag;
                    Log.d(TAG, "setOnCheckedChangeListener 1 position:" + tagPosition);
                    // Membership is flipped rather than set from isChecked. This works because the
                    // bind step above set the box to match deleteModels before attaching this
                    // listener. Outside edit mode, changes are ignored.
                    if (isEdit) {
                        Log.d(TAG, "setOnCheckedChangeListener 2 position:" + tagPosition);
                        if (deleteModels.contains(tagPosition)) {
                            Log.d(TAG, "setOnCheckedChangeListener 3 position:" + tagPosition);
                            deleteModels.remove(tagPosition);
                        } else {
                            deleteModels.add(tagPosition);
                        }
                    }
                }
            }
        });
        if (isEdit) {
            viewHolder.ig_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ig_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Entering and leaving edit mode both drop any selection, and rebinding shows or hides every
     * box.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        deleteModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps the selected positions to models and skips any that no longer index into list. With
     * three items and deleteModels {0, 2, 5}, the result holds items 0 and 2, in the HashSet's
     * iteration order rather than list order.
     */
    public List<TemplateFileModel> getDeleteFiles() {
        List<TemplateFileModel> deletes = new ArrayList<>();
        for (int position : deleteModels) {
            if (position >= 0 && position < list.size()) {
                deletes.add(list.get(position));
            }
        }
        return deletes;
    }

    /**
     * Leaves edit mode and removes each given file from list by equals; List.remove drops only the
     * first equal element, and files not in list are passed over. The rebind hides the boxes and
     * refreshes every row's position tag.
     */
    public void updateData(List<TemplateFileModel> deleteFiles) {
        isEdit = false;
        isSelectAll = false;
        Log.i(TAG, " updateData 0 size:" + list.size());
        for (TemplateFileModel fileModel : deleteFiles) {
            if (list.contains(fileModel)) {
                list.remove(fileModel);
            }
        }
        Log.i(TAG, " updateData size:" + list.size());
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields, so every listed id must
     * exist in item_muban.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.layout_edit)
        ConstraintLayout layout_edit;
        @BindView(R.id.layout_share)
        ConstraintLayout layout_share;
        @BindView(R.id.tv_see_num)
        TextView tv_see_num;
        @BindView(R.id.tv_share_num)
        TextView tv_share_num;
        @BindView(R.id.tv_edit_more)
        TextView tv_edit_more;
        @BindView(R.id.ig_select)
        CheckBox ig_select;
        @BindView(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One listener shared by every row: the view id picks the callback and the tag gives the
     * position. For example, tapping the share area of row 2 calls onSelectFileToShare(2,
     * list.get(2), that area). With a null callback, taps do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                Integer position = (Integer) tag;
                switch (v.getId()) {
                    case R.id.layout_edit:
                        if (callback != null) {
                            callback.onSelectFileToEdit(position, list.get(position));
                        }
                        break;
                    case R.id.iv_image:
                        if (callback != null) {
                            callback.onSelectFileToPreview(position, list.get(position));
                        }
                        break;
                    case R.id.layout_share:
                        if (callback != null) {
                            callback.onSelectFileToShare(position, list.get(position), v);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };



    /**
     * Each method gets the tapped position and the model at it; the share method also gets the
     * tapped view.
     */
    public interface TemplateSelectListener {

        void onSelectFileToPreview(int position, TemplateFileModel fileModel);

        void onSelectFileToEdit(int position, TemplateFileModel fileModel);

        void onSelectFileToShare(int position, TemplateFileModel fileModel, View v);
    }


    /**
     * Each call flips select-all. Turning it off clears the selections. Turning it on selects
     * every position of list, shown or not.
     */
    public void selectAll() {
        isSelectAll = !isSelectAll;
        if (!isSelectAll) {
            deleteModels.clear();
        } else {
            // With three items this adds 0, 1 and 2, and the rebind below checks their boxes,
            // since each box is set from deleteModels while binding.
            for (int i = 0; i < list.size(); i++) {
                deleteModels.add(i);
            }
        }
        notifyDataSetChanged();
    }

}
