/*
 * Shows the signed-in user's cloud documents in a one-column list and sends user actions either to
 * the presenter or to the editor screen. initView builds the adapter and list, then calls
 * takeView, which makes the presenter load files and report them back through showWpsFileInfo.
 * Tapping a row opens that file in EditActivity, its more button opens a delete/share popup, and
 * the add button starts a new document. Each of these first goes through
 * VTBEventMgr.statEventCommon and does its work in the eventFinish callback, and opening or
 * creating without a stored user opens LoginActivity instead. EditActivity results come back in
 * onActivityResult and reach the list again through updateFileInfo.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.prilania.vtbword.ui.BaseFragment;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public class FileFragment extends BaseFragment implements FileFragmentContract.View, View.OnClickListener {
    private String TAG = FileFragment.class.getSimpleName();
    private ImageView ig_add;
    private RecyclerView rv_context;
    private FileFragmentContract.Presenter presenter;

    private FileItemAdapter fileAdapter;

    private ImageView placeholderImageView;
    private TextView tv_placeholder;

    /**
     * Set by both list callbacks to the touched row's index; it holds -1 until a row is touched.
     */
    private int selectPosition = -1;

    /**
     * Model whose more button was pressed last. The popup's delete and share actions read it, so
     * it is set before showPopupMenu runs; tapping a row does not change it, and it stays null
     * until the first more press.
     */
    private WpsFileModel selectFileModel;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_file;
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
    public void initView(View v) {
        // The presenter is built from the host activity, which it later uses to post download
        // results to the main thread and as the share context.
        presenter = new FileFragmentPresenter(getActivity());
        ig_add = v.findViewById(R.id.ig_add);
        // The button uses the onClickListener field rather than this fragment's own onClick. The
        // field is assigned when the fragment is constructed, so it is already non-null here.
        ig_add.setOnClickListener(onClickListener);
        rv_context = v.findViewById(R.id.rv_context);
        placeholderImageView = v.findViewById(R.id.ig_placeholder);
        tv_placeholder = v.findViewById(R.id.tv_placeholder);
        fileAdapter = new FileItemAdapter(getActivity(), new FileItemAdapter.ItemOnSelectListener() {
            @Override
            public void onSelect(int position, WpsFileModel fileModel) {
                Log.i(TAG, "onSelect position：" + position);
                selectPosition = position;
                editRemoteFile(fileModel);
            }

            @Override
            public void onItemoMoreClickListener(int position, WpsFileModel fileModel, View v) {
                // The position and model are stored before the menu opens because the menu's click
                // handler reads selectFileModel later, after this callback has returned.
                selectPosition = position;
                selectFileModel = fileModel;
                showPopupMenu(v);
            }
        });

        rv_context = v.findViewById(R.id.rv_context);
        rv_context.setAdapter(fileAdapter);
        // A span count of 1 makes the grid lay out a single column of rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rv_context.setLayoutManager(gridLayoutManager);
        // The decoration leaves outRect unchanged, so it adds no spacing between rows.
        rv_context.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }
        });
        // takeView comes last because the presenter may call showWpsFileInfo synchronously (with
        // no stored user it does so at once), and that call uses fileAdapter and the placeholder
        // views set up above.
        presenter.takeView(this, getArguments());

    }

    /**
     * With a stored user, the token is written to the shared WpsClient config inside the event
     * callback, just before the editor is opened by file id and type, so the config holds this
     * user's token when the editor starts. Without a user, the login screen opens and the file is
     * not opened.
     */
    private void editRemoteFile(WpsFileModel fileModel) {
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity != null) {
            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    WpsClient.getAppConfig().setToken(userInfoEntity.getToken());
                    EditActivity.editRemoteFile(getActivity(), fileModel.getId(), fileModel.getFileType());
                }
            });
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The click listener is attached after show(). Menu clicks arrive later as main-thread events,
     * so it is in place before any item can be picked.
     */
    private void showPopupMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.wps_file_more, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The handler returns true for every id, including unknown ones, so the menu
                // treats every click as handled.
                switch (item.getItemId()) {
                    case R.id.menu_delete_excel_file:
                        if (selectFileModel != null) {
                            presenter.deleteFile(selectFileModel);
                        }
                        break;
                    case R.id.menu_shared_qq:
                        sharedFileToOtherApp(ShareType.SHARE_QQ);
                        break;
                    case R.id.menu_shared_wechat:
                        sharedFileToOtherApp(ShareType.SHARE_WECHAT);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Does nothing when no file has been selected. selectFileModel is read when eventFinish fires,
     * not when this method is called, so a newer selection made in between is the one shared. The
     * presenter then picks between the local copy and a download.
     */
    public void sharedFileToOtherApp(ShareType type) {
        if (selectFileModel != null) {
            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    presenter.shareFileToOtherAPP(type, selectFileModel);
                }
            });

        }
    }

    /**
     * The token must be in the shared WpsClient config before the editor starts, so it is set
     * ahead of the launch.
     */
    private void createFile(String token) {
        WpsClient.getAppConfig().setToken(token);
        createWpsFile();
    }

    /**
     * Opens the editor for a result with fileType "w", the type the presenter gives .doc and .docx
     * files, plus a mode extra. The outcome returns to onActivityResult under
     * WPS_FILE_CREATE_REQUEST.
     */
    private void createWpsFile() {
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("fileType", "w");
        intent.putExtra("mode", 35);
        startActivityForResult(intent, EditActivity.WPS_FILE_CREATE_REQUEST);
    }

    @Override
    public void initEvent() {

    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the add button is handled. Without a stored user it opens the login screen;
            // with one, it creates a file with that user's token after the event callback.
            if (view.getId() == R.id.ig_add) {
                UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
                if (userInfoEntity != null) {
                    VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            createFile(userInfoEntity.getToken());
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
    }

    /**
     * A null or empty list shows the placeholder image and text. A non-empty list leaves their
     * visibility as it was, because updateFileInfo is what hides them. The list goes to the
     * adapter in both cases.
     */
    @Override
    public void showWpsFileInfo(List<WpsFileModel> list) {
        Log.i(TAG, "showWpsFileInfo:");
        if (list == null || list.size() <= 0) {
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.VISIBLE);
                tv_placeholder.setVisibility(View.VISIBLE);
            }
        }
        fileAdapter.setData(list);
    }

    @Override
    public void deleteFileFromDBSuccess(WpsFileModel model) {
        // The count is checked before the removal, so a count of 1 means this delete empties the
        // list and the placeholders appear. Checking after the removal would need a count of 0.
        if (fileAdapter.getItemCount() == 1) {
            placeholderImageView.setVisibility(View.VISIBLE);
            tv_placeholder.setVisibility(View.VISIBLE);
        }
        fileAdapter.deleteWpsFile(model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Both the create and the edit request codes are handled the same way, and only with
        // RESULT_OK.
        if ((requestCode == EditActivity.WPS_FILE_CREATE_REQUEST || requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST) && resultCode == Activity.RESULT_OK) {
            // A missing "code" extra reads as -1. Code 0 with a model extra hands the model to the
            // presenter. Any other code clears the stored user, so the next open or create goes to
            // the login screen.
            int code = data.getIntExtra("code", -1);
            if (code == 0) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                if (wpsFileModel != null) {
                    Log.i(TAG, " onActivityResult fileID:" + wpsFileModel.id);
                    presenter.updateModelInfo(wpsFileModel);
                }
            } else {
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }
        }
    }

    /**
     * Reached from the presenter's updateWpsFile. The list now holds at least one file, so the
     * placeholders are hidden before the model is added.
     */
    @Override
    public void updateFileInfo(WpsFileModel model) {
        if (placeholderImageView != null) {
            placeholderImageView.setVisibility(View.GONE);
            tv_placeholder.setVisibility(View.GONE);
        }
        fileAdapter.addData(model);
    }
}
