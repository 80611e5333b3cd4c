/*
 * Shows one category of templates in a two-column grid and lets the user preview, edit or share an
 * item. The view receives its list through showMuban, which feeds the adapter built in initView.
 * Each adapter action first requests the two storage permissions and, on success, calls
 * App.initWpsInfo. Preview opens YulanActivity; edit needs a logged-in user, downloads the file
 * unless it is already local, and hands the path to the presenter; share shows a popup menu to
 * pick the target app. All three paths run their last step from VTBEventMgr.statEventCommon's
 * eventFinish callback, and edit and share pass the chosen item through selectFileModel.
 */
package com.prilania.vtbword.ui.fragment.template;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.viterbi.basecore.VTBEventMgr;
import com.prilania.vtbword.ui.BaseFragment;
import com.lorvadex.module_common.utils.PermissionManager;
import com.prilania.vtbword.util.SizeUtil;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.common.App;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.activity.yulan.YulanActivity;
import com.prilania.vtbword.ui.adapter.Template.TemplateAdapter;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.ShareType;

import java.io.File;
import java.util.List;

/**
 * 模板页面
 */
public class TemplateFileFragment extends BaseFragment implements TemplateFileFragmentContract.View, View.OnClickListener {
    private String TAG = TemplateFileFragment.class.getSimpleName();
    private TemplateFileFragmentContract.Presenter presenter;
    private Activity mActivity;
    private RecyclerView rv;
    private TemplateAdapter templateAdapter;
    /**
     * Contract applies when the no-arg constructor builds the fragment. The type passed to the
     * other constructor is kept in the arguments too, so a recreated fragment reads it back in
     * initView; mActivity lives only in its field.
     */
    private TemplateFileType type = TemplateFileType.Contract;
    public  enum TemplateFileType
    {
        Contract
        ,Resume
        ,Report
        ,XinZhi
        ,Letter
        ,Paper
    }


    /**
     * Written when an edit or share is granted, and read later inside callbacks, so it holds
     * whichever item was chosen most recently when the callback runs. It is null until the first
     * edit or share.
     */
    private TemplateFileModel selectFileModel;
    private int selectPosition=0;
    /**
     * While true, shareTemplateFile shows no menu; nothing in this class sets it.
     */
    private boolean isLoadAd = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_template_file;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showMuban(List<TemplateFileModel> data) {
        // templateAdapter is created in initView, so this must not run before initView.
        templateAdapter.setData(data);
    }

    /**
     * The framework recreates fragments through this constructor; type then comes back from the
     * arguments in initView.
     */
    public TemplateFileFragment() {
    }

    public TemplateFileFragment(Activity activity, TemplateFileType type) {
        this.type = type;
        mActivity = activity;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        setArguments(args);
    }

    @Override
    public void onDestroyView() {
        // Paired with takeView in initView; the null check covers a view destroyed before initView
        // created the presenter.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();

    }

    @Override
    public void initView(View rootView) {
        // When arguments exist but hold no "type" key, getSerializable returns null and type
        // becomes null rather than staying Contract.
        if (getArguments() != null) {
            type = (TemplateFileType) getArguments().getSerializable("type");
        }
        presenter = new TemplateFileFragmentPresenter(getActivity(),type);
        rv = rootView.findViewById(R.id.rv);
        templateAdapter = new TemplateAdapter(getActivity(), new TemplateAdapter.TemplateSelectListener() {
            @Override
            public void onSelectFileToPreview(int position, TemplateFileModel obj) {
                // Preview goes ahead only after both storage permissions are granted; on refusal
                // nothing happens.
                PermissionManager.requestPermissions(TemplateFileFragment.this, new PermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean success) {
                                if (success) {
                                    App.getInstance().initWpsInfo();
                                    previewExcelTemplate(position, obj);
                                 }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSelectFileToEdit(int position, TemplateFileModel obj) {
                PermissionManager.requestPermissions(TemplateFileFragment.this, new PermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean success) {
                                if (success) {
                                    App.getInstance().initWpsInfo();
                                    // Stored only after permission is granted, so a refused
                                    // request leaves the previous selection in place.
                                    selectFileModel = obj;
                                    selectPosition = position;
                                    showDialogForEdit(position);
                                }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSelectFileToShare(int position, TemplateFileModel model,View subItemView) {
                PermissionManager.requestPermissions(TemplateFileFragment.this, new PermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean success) {
                                if (success) {
                                    App.getInstance().initWpsInfo();
                                    selectFileModel = model;
                                    selectPosition = position;
                                    shareTemplateFile(subItemView);
                                }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        // Gaps are converted from dp to pixels once and captured by the decoration below.
        int gap2 = SizeUtil.dp2pxEx(getActivity(), 20);
        int gap1 = SizeUtil.dp2pxEx(getActivity(), 10);
        rv.setAdapter(templateAdapter);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even adapter positions sit in the left column of this two-span grid and get half
                // of gap2 on the left, while odd positions get half of gap1; every item gets half
                // of gap2 at the bottom. For example, with gap2 = 40 px and gap1 = 20 px, position
                // 4 gets left 20, position 5 gets left 10, and both get bottom 20.
                outRect.set((position % 2) == 0 ? gap2 / 2 : gap1 / 2, 0, 0, gap2 / 2);
            }
        });
        // 绑定presenter
        presenter.takeView(this, getArguments());
    }


    private void previewExcelTemplate(int postion, TemplateFileModel obj) {
        // The activity launch waits for eventFinish, so if that callback never fires, no preview
        // opens.
        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                previewExcelTemplateAfterAD(postion, obj);
            }
        });
    }


    private void previewExcelTemplateAfterAD(int postion, TemplateFileModel obj) {
        Intent intent = new Intent(getActivity(), YulanActivity.class);

        intent.putExtra("fileName", obj.name);
        // The "path" extra carries the template's remote url, not a local file path.
        intent.putExtra("path", obj.url);
        startActivity(intent);
    }

    /**
     * Despite the name, no dialog is shown. With no stored user it opens LoginActivity and
     * returns, and the edit is not resumed afterwards.
     */
    private void showDialogForEdit(final int postion) {
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (UserInfoUtils.getInstance().getUserInfoEntity() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The WPS client token comes from the logged-in user and is set before the edit path
        // reaches the presenter.
        WpsClient.getAppConfig().setToken(userInfoEntity.getToken());

        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                startEditTemplateFile();
            }
        });
    }

    private void startEditTemplateFile(){
        Log.i(TAG, "currentThread:" + Thread.currentThread().toString());
        Log.i(TAG,"startEditTemplateFile 你为什么不弹框");
        // The local path is the download directory plus the template name, so templates with the
        // same name share one cached file. An existing file is reused without downloading again.
        String filePath = FileManager.getInstance(getContext()).getWps_down_load_path() + selectFileModel.name;
        File file = new File(filePath);
        if (!file.exists()) {
            presenter.downloadFile(filePath, selectFileModel.url, new TemplateFileFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    presenter.editLocalTemplateFile(filePath);
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    // On failure the edit stops here and only the message is shown.
                    showMessage("下载模板失败:" + errorMsg);
                }
            });
        } else {
            presenter.editLocalTemplateFile(filePath);
        }
    }
    private void shareTemplateFile(View view) {
        if (isLoadAd) {
            return;
        }
        showPopupMenu(view);
    }

    private void showPopupMenu(View anchorView){
        final PopupMenu popupMenu = new PopupMenu(getActivity(), anchorView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.template_share_menu, popupMenu.getMenu());


        popupMenu.show();
        // The listener is set right after show() on the same thread, so no click can arrive before
        // it is in place.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_shared_wechat :
                        shareFileWithAd(ShareType.SHARE_WECHAT);
                        break;
                    case R.id.menu_shared_qq:
                        shareFileWithAd(ShareType.SHARE_QQ);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, so taps on ids other than the two share entries are
                // consumed too.
                return true;
            }
        });

    }

    private void shareFileWithAd(ShareType type){
        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                // selectFileModel is read when the callback fires, not when the menu item was
                // tapped.
                shareTemplateFileToOtherApp(type,selectFileModel);
            }
        });
    }

    private void shareTemplateFileToOtherApp(ShareType type,TemplateFileModel obj){
        if (presenter != null) {
            presenter.shareFileToOtherAPP(type, obj);
        }
    }

    @Override
    public void onClick(View v) {
    }

}
