/*
 * Shows a list of WpsFileModel files in a RecyclerView, each row with a type icon, name, creation
 * time and size. The adapter owns its list: setData replaces the contents, and addData and
 * deleteWpsFile change one item at a time. Each change redraws the whole list. A single type field
 * picks the row layout for all rows at once. Taps on a row or on its more button go to the
 * ItemOnSelectListener with the row's position and model.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.R;
import com.prilania.vtbword.util.CommonTools;
import com.prilania.vtbword.util.VTBTimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FileItemAdapter extends RecyclerView.Adapter {

    private List<WpsFileModel> list = new ArrayList<>();
    private Context context;
    private ItemOnSelectListener selectListener;
    private int type=0;

    public FileItemAdapter(Context context, ItemOnSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not shown until
     * the adapter is notified.
     */
    public List<WpsFileModel> getData() {
        return list;
    }

    /**
     * Items are copied into the held list, so the caller's list can change later without affecting
     * the rows.
     */
    public void setData(List<WpsFileModel> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(WpsFileModel wpsFileModel) {
        list.add(wpsFileModel);
        notifyDataSetChanged();
    }

    public void deleteWpsFile(WpsFileModel wpsFileModel) {
        // Matching uses equals of WpsFileModel; nothing is redrawn when the item is absent, and
        // only the first equal item is removed.
        if(list.contains(wpsFileModel)){
            list.remove(wpsFileModel);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is the adapter-wide type, so 0 gives cell_file_item and any other value gives
        // cell_file_item_two for every row.
        if(viewType==0){
            view=LayoutInflater.from(context).inflate(R.layout.cell_file_item, parent, false);
        }else{
            view=LayoutInflater.from(context).inflate(R.layout.cell_file_item_two, parent, false);
        }
        return new WpsFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WpsFileViewHolder wpsFileViewHolder = (WpsFileViewHolder) holder;
        WpsFileModel fileModel = list.get(position);
        // Icon by file type code: "w", "p" and "s" pick the word, ppt and excel icons, and
        // anything else, null included, gets the generic document icon.
        if("w".equals(fileModel.getFileType())){
            wpsFileViewHolder.ivTitle.setImageResource(R.mipmap.aa_icon_word_1);
        }else if("p".equals(fileModel.getFileType())){
            wpsFileViewHolder.ivTitle.setImageResource(R.mipmap.aa_icon_ppt_1);
        }else if("s".equals(fileModel.getFileType())){
            wpsFileViewHolder.ivTitle.setImageResource(R.mipmap.aa_icon_excel_1);
        }else{
            wpsFileViewHolder.ivTitle.setImageResource(R.mipmap.aa_icon_wendang);
        }
        wpsFileViewHolder.file_name.setText(fileModel.getName());
        // On a ParseException the time is left empty, so a reused holder shows no time of the
        // item it showed before.
        try {
            wpsFileViewHolder.file_createtime.setText(VTBTimeUtils.formatDateTime(VTBTimeUtils.stringParserLong(fileModel.getCreate_time()), "MM月dd日 HH:mm"));
        } catch (ParseException e) {
            wpsFileViewHolder.file_createtime.setText("");
            e.printStackTrace();
        }
        wpsFileViewHolder.fileSize.setText(CommonTools.generatorFileSizeStrValue(fileModel.getSize()));
        // The position at bind time is stored as the tag and read back on click, so the listener
        // gets that index and the model at that index in the current list.
        wpsFileViewHolder.llItem.setTag(position);
        wpsFileViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj instanceof Integer) {
                    int index = (int) obj;
                    switch (v.getId()) {
                        case R.id.cell_home_item:
                            selectListener.onSelect(index,list.get(index));
                            break;
                    }

                }

            }
        });
        wpsFileViewHolder.img_more.setTag(position);
        wpsFileViewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj instanceof Integer) {
                    int index = (int) obj;
                    switch (v.getId()) {
                        case R.id.img_more:
                            // The more button view is passed along with the index and model.
                            selectListener.onItemoMoreClickListener(index,list.get(index),wpsFileViewHolder.img_more);
                            break;
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WpsFileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_file_name)
         TextView file_name;
        @BindView(R.id.id_create_time)
         TextView file_createtime;
        @BindView(R.id.id_file_size)
         TextView fileSize;

        @BindView(R.id.img_more)
        ImageView img_more;

        //文件类型图标
        @BindView(R.id.imageView)
        ImageView ivTitle;

        @BindView(R.id.cell_home_item)
        ViewGroup llItem;

        WpsFileViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Only stores the value; no redraw is requested here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface ItemOnSelectListener {
        void onSelect(int position, WpsFileModel wpsFileModel);
        void onItemoMoreClickListener(int position,WpsFileModel wpsFileModel,View v);
    }
}
