/*
 * Shows document templates for three categories, word, excel and ppt, as a row of category buttons
 * above a tab strip and a ViewPager2 of per-group pages. When the view is created, the presenter
 * is asked for each category's templates. showMuban groups each result by its classes value into a
 * map field, and the ppt result also builds the tabs and highlights its button at once. Clicking a
 * category button highlights it and rebuilds the pager and tabs from that category's map, with
 * getList giving each page its list. onActivityResult takes files returned from EditActivity and
 * passes them to MainActivity.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.BaseFragment;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.adapter.Viewpager2Adapter;
import com.prilania.vtbword.ui.fragment.TemplateFragmentContract;
import com.prilania.vtbword.ui.fragment.TemplateFragmentPresenter;
import com.prilania.vtbword.ui.fragmentNew.templateNew.TemplateFileNewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateNewFragment extends BaseFragment implements TemplateFragmentContract.View, View.OnClickListener {

    private String TAG = TemplateNewFragment.class.getSimpleName();

    @BindView(R.id.ll_tem_word)
    LinearLayout llWord;
    @BindView(R.id.iv_tem_word)
    ImageView ivWord;
    @BindView(R.id.ll_tem_excel)
    LinearLayout llExcel;
    @BindView(R.id.iv_tem_excel)
    ImageView ivExcel;
    @BindView(R.id.ll_tem_ppt)
    LinearLayout llPpt;
    @BindView(R.id.iv_tem_ppt)
    ImageView ivPpt;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.container)
    FrameLayout container;

    Unbinder unbinder;
    private TemplateFragmentContract.Presenter presenter;
    private TabLayoutMediator mMediator;
    private Viewpager2Adapter v2Adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_template_new, container, false);
        // Binding must come before initView, which sets listeners on and reads the bound views.
        unbinder = ButterKnife.bind(this,rootView);
        initView(rootView);
        return rootView;
    }


    @Override
    public void initView(View view) {
        presenter = new TemplateFragmentPresenter(getActivity());

        llWord.setOnClickListener(this);
        llExcel.setOnClickListener(this);
        llPpt.setOnClickListener(this);

        // The view is attached before the getMenu requests below, so results have a view to go to.
        presenter.takeView(this, getArguments());

        // All three categories are requested here; each result fills its map in showMuban.
        presenter.getMenu(getFileNameWithType(WpsFileModel.WpsFileType.word));
        presenter.getMenu(getFileNameWithType(WpsFileModel.WpsFileType.excel));
        presenter.getMenu(getFileNameWithType(WpsFileModel.WpsFileType.ppt));

        // The banner is placed into the bound container frame.
        VTBEventMgr.getInstance().statEventBanner(getActivity(),container);
    }

    /**
     * Maps a category to the name requested from the presenter, the same strings held in wordType,
     * excleType and pptType. Any other value, including null, falls back to the word name.
     */
    private String getFileNameWithType(WpsFileModel.WpsFileType type) {
        String fileName = "word_data";
        if (WpsFileModel.WpsFileType.excel == type) {
            fileName = "excel_template_with_img";
        } else if (WpsFileModel.WpsFileType.word == type) {
            fileName = "word_data";
        } else if (WpsFileModel.WpsFileType.ppt == type) {
            fileName = "ppt_data_with_img";
        }
        return fileName;
    }


    /**
     * Keys that showMuban and getList compare against. Each map below stays null until its
     * category's result reaches showMuban.
     */
    private String wordType = "word_data";
    private String pptType = "ppt_data_with_img";
    private String excleType = "excel_template_with_img";
    private Map<String, List<TemplateFileModel>> wordMap;
    private Map<String, List<TemplateFileModel>> pptMap;
    private Map<String, List<TemplateFileModel>> excleMap;
    /**
     * Rebuilds the pager pages and tab titles from one category map. tableName selects which map
     * getList reads, and type is passed to every page. The adapter, page limit, listener and pager
     * binding are set up only on the first call, which needs the host activity to be a
     * MainActivity.
     */
    private void initTabs(final Map<String, List<TemplateFileModel>> map, final String tableName, WpsFileModel.WpsFileType type) {

        if (v2Adapter == null) {
            v2Adapter = new Viewpager2Adapter((MainActivity) getActivity());
            viewpager.setOffscreenPageLimit(1);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            viewpager.setAdapter(v2Adapter);
        }

        // Old pages are removed so that switching category replaces the pages rather than
        // appending to them.
        v2Adapter.clearAllFragment();
        final List<String> mTitle = new ArrayList<>();

        // HashMap iteration order is unspecified, so tab order need not follow the order the
        // templates arrived in. mTitle gets keys in the same order that pages are added, so title
        // i always names page i.
        for (Map.Entry<String, List<TemplateFileModel>> entry : map.entrySet()){
            String key = entry.getKey();
            mTitle.add(key);

            v2Adapter.addFragment(new TemplateFileNewFragment(getActivity(), type, key ,getList(tableName ,key)));
        }

        // Each mediator captures its own mTitle list. The previous one is detached before a new
        // one is attached to the same TabLayout and ViewPager2.
        if (mMediator != null) {
            mMediator.detach();
        }

        mMediator = new TabLayoutMediator(tabLayout, viewpager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override

                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // position ranges over the adapter's pages, which were filled in the same
                        // loop as mTitle, so the index stays in range.
                        String s = mTitle.get(position);
                        TextView tabView = new TextView(getContext());
                        tabView.setText(s);
                        tab.setCustomView(tabView);
                    }

                });

        mMediator.attach();

        // Tells the pager that the page set changed after the clear and re-add above.
        v2Adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
        // unbinder is null if the view was never created, and unbinding runs after the superclass
        // teardown.
        if (unbinder!=null) unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Only a successful edit request is handled. An int extra code of 0 passes the returned
        // WpsFileModel to MainActivity.addModel. Any other value, including a missing extra read
        // as -1, clears the stored user info.
        if (EditActivity.EDIT_WPS_FILE_TYPE_REQUEST == requestCode && Activity.RESULT_OK == resultCode) {
            if (data.getIntExtra("code", -1) == 0) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                if (wpsFileModel != null) {
                    Log.i(TAG, " onActivityResult fileID:" + wpsFileModel.id);
                    ((MainActivity) getActivity()).addModel(wpsFileModel);
                }
            } else {
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The highlight changes before the empty check. A category with no data therefore still
        // looks selected while the pager keeps the previous category's pages.
        switch (view.getId()) {
            case R.id.ll_tem_word:
                selectMenu(0);
                if (wordMap == null || wordMap.size() == 0) {
                    showMessage("当前模板暂无数据");
                    return;
                }
                initTabs(wordMap , wordType ,  WpsFileModel.WpsFileType.word);
                break;
            case R.id.ll_tem_excel:
                selectMenu(1);
                if (excleMap == null || excleMap.size() == 0) {
                    showMessage("当前模板暂无数据");
                    return;
                }
                initTabs(excleMap, excleType, WpsFileModel.WpsFileType.excel);
                break;
            case R.id.ll_tem_ppt:
                selectMenu(2);
                if (pptMap == null || pptMap.size() == 0) {
                    showMessage("当前模板暂无数据");
                    return;
                }
                initTabs(pptMap , pptType ,  WpsFileModel.WpsFileType.ppt);
                break;
        }
    }

    /**
     * Indexes 0, 1 and 2 select word, excel and ppt. Any other value changes nothing.
     */
    private void selectMenu(int index) {
        switch (index) {
            case 0:
                changeWordBtnStatus();
                break;
            case 1:
                changeExcelBtnStatus();
                break;
            case 2:
                changePPTBtnStatus();
                break;
        }
    }

    /**
     * 选中word按钮
     */
    private void changeWordBtnStatus() {
        // Each of the three change methods gives the chosen button its selected icon and its own
        // background, and gives the other two their unselected icon and the same grey background.
        ivWord.setImageResource(R.mipmap.aa_icon_word_se);
        ivExcel.setImageResource(R.mipmap.aa_icon_excel_un);
        ivPpt.setImageResource(R.mipmap.aa_icon_ppt_un);
        llWord.setBackground(getResources().getDrawable(R.drawable.layer_grey_e2e,null));
        llExcel.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc,null));
        llPpt.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc,null));
    }

    /**
     * 选中Excel按钮
     */
    private void changeExcelBtnStatus() {
        ivWord.setImageResource(R.mipmap.aa_icon_word_un);
        ivExcel.setImageResource(R.mipmap.aa_icon_excel_se);
        ivPpt.setImageResource(R.mipmap.aa_icon_ppt_un);
        llWord.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc,null));
        llExcel.setBackground(getResources().getDrawable(R.drawable.layer_green_dcf,null));
        llPpt.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc,null));
    }

    /**
     * 选中PPT按钮
     */
    private void changePPTBtnStatus() {
        ivPpt.setImageResource(R.mipmap.aa_icon_ppt_se);
        ivWord.setImageResource(R.mipmap.aa_icon_word_un);
        ivExcel.setImageResource(R.mipmap.aa_icon_excel_un);
        llWord.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc,null));
        llExcel.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc,null));
        llPpt.setBackground(getResources().getDrawable(R.drawable.layer_orange_faf,null));

    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public void showMuban(List<TemplateFileModel> fileModels ,String type) {
        // Only the ppt result builds the tabs and selects its button, so ppt is the category shown
        // first. Word and excel results are only stored until their button is clicked. A type
        // matching none of the three names is ignored.
        if (wordType.equals(type)){
            wordMap = groupByClasses(fileModels);
        }
        if (pptType.equals(type)){
            pptMap = groupByClasses(fileModels);
            initTabs(pptMap,pptType, WpsFileModel.WpsFileType.ppt);
            changePPTBtnStatus();
        }
        if (excleType.equals(type)){
            excleMap = groupByClasses(fileModels);
        }

    }

    /**
     * 根据类型分类，跳过没有图片的模板
     */
    private Map<String, List<TemplateFileModel>> groupByClasses(List<TemplateFileModel> fileModels){
        // A null list yields an empty map, which onClick treats as no data.
        if(fileModels == null){
            fileModels = new ArrayList<>();
        }
        Map<String, List<TemplateFileModel>> templateMap = new HashMap<>();
        // For example, with models whose classes are A, A and B, where the second A has an empty
        // img, the result maps A to the first model and B to the third.
        for (int i = 0; i < fileModels.size(); i++) {
            if (fileModels.get(i).getImg() == null || fileModels.get(i).getImg().isEmpty()){
                continue;
            }
            // A null classes value is a valid HashMap key, so such models form their own group.
            if (templateMap.get(fileModels.get(i).getClasses()) == null){
                List<TemplateFileModel> fileModelList = new ArrayList<>();
                fileModelList.add(fileModels.get(i));
                templateMap.put(fileModels.get(i).getClasses(),fileModelList);
            }else {
                // The list is already in the map, so adding to it is enough, and the put stores
                // the same list again.
                List<TemplateFileModel> fileModelList = templateMap.get(fileModels.get(i).getClasses());
                fileModelList.add(fileModels.get(i));
                templateMap.put(fileModels.get(i).getClasses(),fileModelList);
            }
        }
        return templateMap;
    }

    /**
     * 根据不同类型 获取数据
     */
    public List<TemplateFileModel> getList(String tab ,String type){
        // Returns an empty list when tab matches none of the three names or the group is absent,
        // so pages never receive null. The map chosen by tab must already be non-null.
        List<TemplateFileModel> fileModelList = null;
        if (wordType.equals(tab)){
            fileModelList = wordMap.get(type);
        }else if(pptType.equals(tab)){
            fileModelList = pptMap.get(type);
        }else if (excleType.equals(tab)){
            fileModelList = excleMap.get(type);
        }
        return fileModelList == null ? new ArrayList<>() : fileModelList;
    }

}
