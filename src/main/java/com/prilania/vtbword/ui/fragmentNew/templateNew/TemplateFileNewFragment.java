/*
 * Shows a two-column grid of templates and turns each item's preview, edit and share taps into
 * actions. Every tap first asks for the two storage permissions. Once they are granted, it makes
 * sure the shared download path in WpsClient's config is set. Preview and edit then wait for
 * VTBEventMgr's eventFinish callback: preview opens YulanActivity, while edit checks for a
 * logged-in user and hands the file to the presenter to download and edit. Sharing stores the
 * tapped template in selectFileModel and shows a popup menu whose entries pass it to the
 * presenter. The presenter is built and attached in initView and detached in onDestroyView.
 */
package com.prilania.vtbword.ui.fragmentNew.templateNew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.viterbi.basecore.VTBEventMgr;
import com.lorvadex.module_common.utils.PermissionManager;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.BaseFragment;
import com.prilania.vtbword.ui.activity.yulan.YulanActivity;
import com.prilania.vtbword.ui.adapter.Template.TemplateNewAdapter;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.ShareType;
import com.prilania.vtbword.util.SizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateFileNewFragment extends BaseFragment implements TemplateFileNewFragmentContract.View {

    private String TAG = TemplateFileNewFragment.class.getSimpleName();

    private RecyclerView rv;

    private Activity mActivity;
    private int selectPosition = 0;
    /**
     * Template chosen for edit or share, set inside the tap callbacks and read later by
     * startEditTemplateFile and the share menu, so it always holds the most recent selection.
     */
    private TemplateFileModel selectFileModel;
    private boolean isLoadAd = false;
    /**
     * Defaults to word and is replaced by the value in the arguments whenever they are present.
     */
    private WpsFileModel.WpsFileType type = WpsFileModel.WpsFileType.word;

    private TemplateNewAdapter templateAdapter;
    private TemplateFileNewFragmentContract.Presenter presenter;

    /**
     * Items shown in the grid; null if the fragment was made with the no-argument constructor and
     * has no arguments.
     */
    private List<TemplateFileModel> listAda;

    public TemplateFileNewFragment() {
    }

    /**
     * The type and a copy of the list are kept in the arguments too, and initView reads them back,
     * so a fragment that the system recreates with the no-argument constructor shows the same
     * templates. classify is not stored, and initView uses getActivity() rather than the stored
     * activity.
     */
    public TemplateFileNewFragment(Activity mActivity, WpsFileModel.WpsFileType type, String classify, List<TemplateFileModel> listAda) {
        this.listAda = listAda;
        this.mActivity = mActivity;
        this.type = type;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putSerializable("list", new ArrayList<>(listAda));
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_template_file, container, false);
        unbinder = ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public void initView(View root) {
        // With arguments, both fields come from the bundle rather than from the constructor
        // fields, which matters after the system recreates the fragment. Without arguments, type
        // keeps its default and listAda stays as it was.
        if (getArguments() != null) {
            type = (WpsFileModel.WpsFileType) getArguments().getSerializable("type");
            listAda = (List<TemplateFileModel>) getArguments().getSerializable("list");
        }
        // The presenter gets getActivity() here, so it is tied to whatever activity hosts the
        // fragment when the view is built.
        presenter = new TemplateFileNewFragmentPresenter(getActivity(), type);
        rv = root.findViewById(R.id.rv);
        templateAdapter = new TemplateNewAdapter(getActivity(), new TemplateNewAdapter.TemplateSelectListener() {
            @Override
            public void onSelectFileToPreview(int postion, TemplateFileModel obj) {
                // The listener acts only when granted is true; a denial leaves the tap without
                // effect.
                PermissionManager.requestPermissions(TemplateFileNewFragment.this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean granted) {
                        if (granted) {
                            Config config = WpsClient.getAppConfig();
                            String downloadPath = config.getDownloadPath();
                            // An empty path is created through FileManager and stored back in the
                            // shared config, so later taps in any of the three actions find it
                            // already set.
                            if (StringUtils.isEmpty(downloadPath)) {
                                FileManager.getInstance(TemplateFileNewFragment.this.getContext()).createExternalWpsDownloadPath();
                                downloadPath = FileManager.getInstance(TemplateFileNewFragment.this.getContext()).getWps_down_load_path();
                                config.setDownloadPath(downloadPath);
                            }
                            // The preview opens only from eventFinish, so nothing is started until
                            // VTBEventMgr calls back.
                            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                                @Override
                                public void eventFinish() {
                                    previewExcelTemplate(postion, obj);
                                }
                            });
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSelectFileToEdit(int postion, TemplateFileModel obj) {
                PermissionManager.requestPermissions(TemplateFileNewFragment.this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean granted) {
                        if (granted) {
                            Config config = WpsClient.getAppConfig();
                            String downloadPath = config.getDownloadPath();
                            if (StringUtils.isEmpty(downloadPath)) {
                                FileManager.getInstance(TemplateFileNewFragment.this.getContext()).createExternalWpsDownloadPath();
                                downloadPath = FileManager.getInstance(TemplateFileNewFragment.this.getContext()).getWps_down_load_path();
                                config.setDownloadPath(downloadPath);
                            }
                            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                                @Override
                                public void eventFinish() {
                                    // selectFileModel is set here because startEditTemplateFile
                                    // reads the model from the field rather than from a parameter.
                                    selectFileModel = obj;
                                    showDialogForEdit(postion);
                                }
                            });
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSelectFileToShare(int postion, TemplateFileModel obj, View subItemView) {
                PermissionManager.requestPermissions(TemplateFileNewFragment.this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean granted) {
                        if (granted) {
                            Config config = WpsClient.getAppConfig();
                            String downloadPath = config.getDownloadPath();
                            if (StringUtils.isEmpty(downloadPath)) {
                                FileManager.getInstance(TemplateFileNewFragment.this.getContext()).createExternalWpsDownloadPath();
                                downloadPath = FileManager.getInstance(TemplateFileNewFragment.this.getContext()).getWps_down_load_path();
                                config.setDownloadPath(downloadPath);
                            }
                            // Unlike preview and edit, sharing does not go through VTBEventMgr and
                            // shows the menu at once.
                            selectFileModel = obj;
                            selectPosition = postion;
                            shareTemplateFile(subItemView);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        // Left insets come from these two values, converted with dp2pxEx from 20 and 10; space
        // also sets the bottom inset.
        final int space = SizeUtil.dp2pxEx(getActivity(), 20.0f);
        final int space2 = SizeUtil.dp2pxEx(getActivity(), 10.0f);

        templateAdapter.setData(listAda);
        rv.setAdapter(templateAdapter);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                int margin = 0;
                // Even adapter positions (the left column of the two-span grid) get space/2 on the
                // left, odd ones space2/2, and every item gets space/2 at the bottom. If the
                // values come to 40 and 20 px, position 0 gets left 20, position 1 left 10, and
                // both bottom 20. NO_POSITION (-1) gives -1 % 2 == -1 and so takes the odd case.
                if (itemPosition % 2 == 0) {
                    margin = space;
                } else {
                    margin = space2;
                }
                outRect.set(margin / 2, 0, 0, space / 2);
            }
        });
        // The view is attached only after the adapter and grid are in place, and dropView in
        // onDestroyView undoes it.
        presenter.takeView(this, getArguments());
    }

    /**
     * Preview goes straight through previewExcelTemplateAfterAD; postion is not used on this path.
     */
    private void previewExcelTemplate(int postion, TemplateFileModel obj) {
        previewExcelTemplateAfterAD(postion, obj);
    }

    private void previewExcelTemplateAfterAD(int postion, TemplateFileModel obj) {
        // YulanActivity gets the template name, its url rather than a local file, and the current
        // type.
        Intent it = new Intent(getActivity(), YulanActivity.class);
        it.putExtra("fileName", obj.name);
        it.putExtra("path", obj.url);
        it.putExtra("type", type);
        startActivity(it);
    }

    private void showDialogForEdit(int postion) {
        // With no user entity, the login screen is opened and the edit is dropped; nothing here
        // resumes it after login.
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (UserInfoUtils.getInstance().getUserInfoEntity() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The token is copied into the shared config before editing starts.
        WpsClient.getAppConfig().setToken(userInfoEntity.getToken());
        startEditTemplateFile();
    }

    private void startEditTemplateFile() {
        Log.i(TAG, "currentThread:" + Thread.currentThread().toString());
        Log.i(TAG, "startEditTemplateFile 你为什么不弹框");
        // Folder and name are joined directly, so the folder string must supply any separator.
        String localFilePath = FileManager.getInstance(getContext()).getWps_down_load_path() + selectFileModel.name;

        // Only the exact name is checked here. downloadFile may add an extension and find an
        // already saved copy under that longer name, in which case it returns without fetching.
        if (!new File(localFilePath).exists()) {
            presenter.downloadFile(localFilePath, selectFileModel.url, new TemplateFileNewFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String path) {
                    presenter.editLocalTemplateFile(path);
                }

                @Override
                public void onDownloadFailed() {
                    // On failure the fragment shows the message itself and no edit dialog opens.
                    showMessage("下载模板失败！");
                }
            });
        } else {
            presenter.editLocalTemplateFile(localFilePath);
        }
    }

    private void shareTemplateFile(View view) {
        if (isLoadAd) {
            return;
        }
        showPopupMenu(view);
    }

    private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.template_share_menu, popupMenu.getMenu());
        // The listener is attached right after show(); taps arrive later on the main thread, so it
        // is in place before any click.
        popupMenu.show();
        // 通过上面这几行代码，就可以把控件显示出来了
        // 之后是弹出的菜单的点击事件的处理
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both entries share through the same method with a different ShareType. Any other
                // id is ignored, but true is still returned, so the click counts as handled.
                switch (item.getItemId()) {
                    case R.id.menu_shared_qq:
                        shareFileWithAd(ShareType.SHARE_QQ);
                        break;
                    case R.id.menu_shared_wechat:
                        shareFileWithAd(ShareType.SHARE_WECHAT);

                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    private void shareFileWithAd(ShareType shareType) {
        // Shares the selectFileModel stored when the share tap was granted, not one passed through
        // the menu.
        shareTemplateFileToOtherApp(shareType, selectFileModel);

    }

    //分享给QQ/微信 其他应用 打开
    private void shareTemplateFileToOtherApp(final ShareType type, TemplateFileModel selectFileModel) {
        // The presenter is null only before initView has run.
        if (presenter != null) {
            presenter.shareFileToOtherAPP(type, selectFileModel);
        }
    }
}
