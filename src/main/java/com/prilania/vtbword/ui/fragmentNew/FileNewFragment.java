/*
 * Shows the user's remote WPS file models in four type tabs, with a placeholder when the shown
 * list is empty. initView builds the views and adapter, then hands the view to the presenter. The
 * presenter reports the full list through showWpsFileInfo, and single changes through
 * updateFileInfo and deleteFileFromDBSuccess. These rebuild or patch the per-type lists and push
 * the selected tab's list to the adapter through refresh. Item taps first need storage permission
 * and a download path; a tap opens the file for editing or sends the user to login, and the more
 * button offers delete or share through the presenter.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.lorvadex.module_common.utils.PermissionManager;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.BaseFragment;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.prilania.vtbword.ui.view.AnyPositionPopupWindow;
import com.prilania.vtbword.ui.view.SpaceItemDecoration;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.ShareType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileNewFragment extends BaseFragment implements FileNewFragmentContract.View , View.OnClickListener{
    private FileNewFragmentContract.Presenter presenter;
    private String TAG = FileNewFragment.class.getSimpleName();
    private RecyclerView rv_context;
    private ImageView placeholderImageView;
    private FileItemAdapter fileAdapter;
    private TabLayout tabLayout;
    private int selectPosition = -1;
    /**
     * Set by the more button and read later by the popup menu actions and sharedFileToOtherApp; it
     * is never cleared, so it keeps the last chosen item.
     */
    private WpsFileModel selectFileModel;
    private FrameLayout container;

    /**
     * allList holds every model from the last full load. The other four split it by file type:
     * wList "w", eList "s", pList "p", and qtList everything else.
     */
    private List<WpsFileModel> allList = new ArrayList<>();
    private List<WpsFileModel> wList = new ArrayList<>();
    private List<WpsFileModel> eList = new ArrayList<>();
    private List<WpsFileModel> pList = new ArrayList<>();
    private List<WpsFileModel> qtList = new ArrayList<>();
    private TextView tv_placeholder;
    private ImageView ivPaixu, ivLiebiao;
    /**
     * False means the list layout, matching the adapter type 0 and linear manager set in initView;
     * onClick flips it.
     */
    private boolean liebiaoB = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_new, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View rootView) {
        presenter = new FileNewFragmentPresenter(getActivity());
        rv_context = rootView.findViewById(R.id.rv_context);
        placeholderImageView = rootView.findViewById(R.id.ig_placeholder);
        tv_placeholder = rootView.findViewById(R.id.tv_placeholder);

        tabLayout = rootView.findViewById(R.id.tab_file);
        ivPaixu = rootView.findViewById(R.id.iv_file_paixu);
        ivLiebiao = rootView.findViewById(R.id.iv_file_liebiao);
        ivPaixu.setOnClickListener(this);
        ivLiebiao.setOnClickListener(this);

        // Both layout managers are built once and swapped by onClick, so each keeps its own
        // settings between toggles.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        fileAdapter = new FileItemAdapter(getActivity(), new FileItemAdapter.ItemOnSelectListener() {
            @Override
            public void onSelect(int position, WpsFileModel fileModel) {
                // Permission is requested on every tap, and the item is handled only when all
                // requested permissions succeed. If no download path is configured yet, one is
                // created and stored in the shared WpsClient config before the file is opened.
                PermissionManager.requestPermissions(FileNewFragment.this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            Config config = WpsClient.getAppConfig();
                            if (StringUtils.isEmpty(config.getDownloadPath())) {
                                FileManager.getInstance(getContext()).createExternalWpsDownloadPath();
                                config.setDownloadPath( FileManager.getInstance(getContext()).getWps_down_load_path());
                            }
                            Log.i(TAG, "onSelect position：" + position);
                            selectPosition = position;
                            editRemoteFile(fileModel);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onItemoMoreClickListener(int position, WpsFileModel fileModel, View itemView) {
                // Same permission and download-path steps as a normal tap. The chosen model is
                // saved so the popup menu's actions know which file to act on.
                PermissionManager.requestPermissions(FileNewFragment.this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            Config config = WpsClient.getAppConfig();
                            if (StringUtils.isEmpty(config.getDownloadPath())) {
                                FileManager.getInstance(getContext()).createExternalWpsDownloadPath();
                                config.setDownloadPath( FileManager.getInstance(getContext()).getWps_down_load_path());
                            }
                            selectPosition = position;
                            selectFileModel = fileModel;
                            showPopupMenu( itemView);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        // Type 0 pairs with the linear layout manager set below; onClick changes both together.
        fileAdapter.setType(0);
        rv_context = rootView.findViewById(R.id.rv_context);
        rv_context.setAdapter(fileAdapter);
        rv_context.setLayoutManager(linearLayoutManager);


        // The adapter and layout manager are in place before the presenter gets the view, so list
        // callbacks from it find them ready.
        presenter.takeView(this, getArguments());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index picks the list: 0 is "w", 1 is "s" (eList), 2 is "p", 3 is any other
                // type. showList and deAdd use the same mapping, and an index outside 0 to 3
                // leaves the adapter unchanged.
                int position = tab.getPosition();
                switch (position){
                    case 0:
                        refresh( wList);
                        break;
                    case 1:
                        refresh( eList);
                        break;
                    case 2:
                        refresh( pList);
                        break;
                    case 3:
                        refresh( qtList);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        container=rootView. findViewById(R.id.container);
        // The banner is placed into the layout's container view.
        VTBEventMgr.getInstance().statEventBanner(  getActivity(),container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded only once initView has created the presenter.
        if (presenter != null)
            presenter.resumeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.pauseView();
    }

    /**
     * 编辑远程文件
     */
    private void editRemoteFile(WpsFileModel fileModel) {
        // A logged-in user is required. Otherwise the login screen opens and the file is not
        // opened.
        UserInfoEntity info = UserInfoUtils.getInstance().getUserInfoEntity();
        if (info != null)
            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    // The token is copied into the shared config inside the event callback, right
                    // before EditActivity opens the file by its id and type.
                    WpsClient.getAppConfig().setToken(info.getToken());
                    EditActivity.editRemoteFile(getActivity(), fileModel.getId(), fileModel.getFileType());
                }
            });
        else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Both menu actions act on selectFileModel, not on the anchor view. Returning true marks every
     * click as handled, including ids with no case here.
     */
    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.wps_file_more, popupMenu.getMenu());

        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete_excel_file:
                        if (selectFileModel != null) {
                            presenter.deleteFile(selectFileModel);
                        }
                        break;
                    case R.id.menu_shared_wechat:
                        sharedFileToOtherApp(ShareType.SHARE_WECHAT);
                        break;
                }
                return true;
            }
        });


        popupMenu.show();
    }

    /**
     * 分享文件到第三方APP上
     */
    public void sharedFileToOtherApp(ShareType type) {
        if (selectFileModel != null) {
            presenter.shareFileToOtherAPP(type, selectFileModel);
        }
    }

    /**
     * Forwards the model to the presenter; nothing here handles a result directly.
     */
    public void addModel(WpsFileModel fileModel) {
        presenter.updateModelInfo(fileModel);
    }

    @Override
    public void showWpsFileInfo(List<WpsFileModel> list) {
        Log.i(TAG, "showWpsFileInfo:");
         showList(list);
    }

    /**
     * All five lists are cleared first, so a null or empty list empties every tab and shows the
     * placeholder. For example, types ["w", "s", "x"] give one item each in wList, eList and
     * qtList. A null type also goes to qtList, because "w".equals(null) is false. If no tab is
     * selected, the index is -1 and the adapter keeps its old data.
     */
    private void showList(List<WpsFileModel> list){
        allList.clear();
        wList.clear();
        eList.clear();
        pList.clear();
        qtList.clear();
        if (list != null && list.size() > 0){
            allList.addAll(list);
            for (int i = 0; i < list.size(); i ++){
                WpsFileModel fileModel = list.get(i);
                if ("w".equals(fileModel.getFileType())){
                    wList.add(fileModel);
                }else if ("p".equals(fileModel.getFileType())) {
                    pList.add(fileModel);
                } else if ("s".equals(fileModel.getFileType())) {
                    eList.add(fileModel);
                } else {
                    qtList.add(fileModel);
                }
            }
        }
        int position = tabLayout.getSelectedTabPosition();
        switch (position){
            case 0:
                refresh( wList);
                break;
            case 1:
                refresh( eList);
                break;
            case 2:
                refresh( pList);
                break;
            case 3:
                refresh( qtList);
                break;
        }
    }

    /**
     * The image and the text placeholder are shown or hidden together, and only while the list is
     * null or empty. Only the image view is checked for null.
     */
    private void showWarn(List<WpsFileModel> list) {
        if (list != null && list.size() > 0) {
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.GONE);
                tv_placeholder.setVisibility(View.GONE);
            }
        } else {
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.VISIBLE);
                tv_placeholder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the item to its type's list or removes it, then shows that list if its tab is the
     * selected one, and updates allList to match. Adding never checks for duplicates. Removing
     * uses equals() and drops only the first match.
     */
    private void deAdd(WpsFileModel item, boolean isAdd){
        // The tab index checked per type follows the onTabSelected mapping, so a change to a tab
        // not on screen only updates the stored list.
        if ("w".equals(item.getFileType())){
            if (isAdd) {
                wList.add(item);
            } else {
                wList.remove( item);
            }
            if (tabLayout.getSelectedTabPosition() == 0) refresh( wList);
        }else if ("p".equals(item.getFileType())) {
            if (isAdd) {
                pList.add(item);
            }else {
                pList.remove( item);
            }

            if (tabLayout.getSelectedTabPosition() == 2) refresh( pList);
        } else if ("s".equals(item.getFileType())) {
            if (isAdd) {
                eList.add(item);
            }else {
                eList.remove( item);
            }

            if (tabLayout.getSelectedTabPosition() == 1) refresh( eList);
        } else {
            if (isAdd) {
                qtList.add(item);
            }else {
                qtList.remove( item);
            }

            if (tabLayout.getSelectedTabPosition() == 3) refresh( qtList);
        }

        // allList is updated after the type lists, with the same add or first-match remove.
        if (isAdd) {
            allList.add(item);
        }else {
            allList.remove( item);
        }
    }

    /**
     * Every list change goes through here so the adapter and the placeholder stay in step.
     */
    private void refresh(List<WpsFileModel> list){
        fileAdapter.setData(list);
        showWarn(list);
    }

    @Override
    public void deleteFileFromDBSuccess(WpsFileModel item) {
        deAdd(item, false);
    }

    @Override
    public void updateFileInfo(WpsFileModel item) {
        deAdd(item, true);
    }

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * A single decoration instance is kept so that removeItemDecoration in list mode removes
     * exactly the one added for the grid, and it is never added twice in a row.
     */
    private SpaceItemDecoration gridSpace = new SpaceItemDecoration(12);
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_file_liebiao:
                // Each tap flips between list and grid. The adapter type, layout manager and the
                // grid's spacing are changed together so the rows match the layout.
                liebiaoB = !liebiaoB;
                if (liebiaoB){
                    ivLiebiao.setImageResource(R.mipmap.aa_icon_binglie);
                    fileAdapter.setType(1);
                    rv_context.addItemDecoration(gridSpace);
                    rv_context.setLayoutManager(gridLayoutManager);
                    fileAdapter.notifyDataSetChanged();
                }else {
                    ivLiebiao.setImageResource(R.mipmap.aa_icon_liebiao);
                    fileAdapter.setType(0);
                    rv_context.removeItemDecoration(gridSpace);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    rv_context.setLayoutManager(linearLayoutManager);
                    fileAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_file_paixu:

                // Reverses a copy of what the adapter shows, e.g. [a, b, c] becomes [c, b, a], and
                // a second tap restores it. The per-type lists keep their order, so the next tab
                // switch or presenter callback shows the stored order again.
                List<WpsFileModel> wpsFiles = new ArrayList<>();
                wpsFiles.addAll(fileAdapter.getData());
                Collections.reverse(wpsFiles);
                refresh(wpsFiles);
                break;
        }
    }

    private AnyPositionPopupWindow pop;
    /**
     * The popup is created on first use and then reused, anchored at the sort icon.
     */
    private void showPopupSort(){
        if (pop == null)
            pop = new AnyPositionPopupWindow(getActivity());
        pop.show(ivPaixu);
    }
}
