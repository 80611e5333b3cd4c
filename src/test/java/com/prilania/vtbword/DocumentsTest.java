/*
 * Tests MainActivity's document features against the in-process server from AppTestSupport:
 * creating a document through EditActivity, the file tab with its four type tabs, the layout and
 * order toggles, opening, deleting and sharing. Helpers sign in a fresh user through the user
 * service and create or delete documents straight through WpsService. That lets a test set up or
 * check the server without the UI. Rows are read by laying out the RecyclerView at a fixed size
 * and taking each row's first text. The local database is read through its DAO. Tab index 0 holds
 * "w" documents, 1 holds "s", 2 holds "p", and 3 holds any other type.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.net.RetrofitUtils;
import com.lorvadex.module_user.net.UserService;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.okoj.excel_lib_rary.data.WpsService;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.database.WpsFileModelDatabase;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.util.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user's documents from MainActivity: create, list, open, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * A direct client for the document service, used to create documents and to check the server's
     * list without going through the screens.
     */
    private final WpsService docs = WpsClient.getInstance().wpsService();
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The signed-in user, the client token and the download path are shared between tests, so
        // each test starts signed out with no token and no path.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        WpsClient.getAppConfig().setToken(null);
        WpsClient.getAppConfig().setDownloadPath(null);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Signs a fresh user in at the server and stores it as the app does; returns the token. */
    private static String signIn() {
        // The user name is built from System.nanoTime(), so each call signs in under a name not
        // used before. The response's "data" object is stored as a UserInfoEntity, the same way
        // the app stores a login.
        JsonObject a = RetrofitUtils.getBaseRetrofitBuilder(SystemConfig.baseUrl).build().create(UserService.class)
                .signIn(SystemConfig.baseUrl + SystemConfig.loginItem, "u" + System.nanoTime(), "pw").blockingFirst();
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson(a.get("data"), UserInfoEntity.class));
        return token();
    }

    private static String token() {
        return UserInfoUtils.getInstance().getUserInfoEntity().getToken();
    }

    /**
     * Creates a document of the given type for the current token and returns the server's record,
     * whose id and name the tests compare with the UI.
     */
    private WpsFileModel serverDoc(String type) {
        return docs.create(token(), null, type).blockingFirst().getData();
    }

    private MainActivity openFileTab() {
        // Builds a new MainActivity on every call and replaces main, so a second call reloads the
        // list from scratch.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_second).performClick();
        return main;
    }

    private RecyclerView list() {
        return main.findViewById(R.id.rv_context);
    }

    private void selectTab(int i) {
        ((TabLayout) main.findViewById(R.id.tab_file)).getTabAt(i).select();
    }

    /** The names shown in the file list's rows, after laying it out. */
    private List<String> shown() {
        RecyclerView rv = list();
        // Under Robolectric nothing lays the list out on its own, so it is measured and laid out
        // at 480 by 1600 to bind its rows before they are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first visible non-empty text of each row is taken as the document name.
            names.add(AppTestSupport.texts(rv.getChildAt(i)).get(0));
        }
        return names;
    }

    private View row(int i, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the list
        // is laid out first.
        shown();
        return list().findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private void waitShown(List<String> expected) {
        // The list is filled by work posted after network calls, so every poll lays it out again
        // and compares the names.
        AppTestSupport.waitFor("list " + expected, () -> shown().equals(expected));
    }

    private List<WpsFileModel> dbRows() {
        return WpsFileModelDatabase.getInstance(RuntimeEnvironment.getApplication()).wpsFileModelDao().queryAll();
    }

    /**
     * Builds a database row without the server. The times in "yyyy-MM-dd HH:mm:ss" are one day
     * apart, so newest-first and oldest-first give different orders.
     */
    private static WpsFileModel row(String id, String name, String type, String time) {
        WpsFileModel m = new WpsFileModel();
        m.id = id;
        m.name = name;
        m.create_time = time;
        m.setFileType(type);
        return m;
    }

    /** Runs the editor that the activity started and hands its answer back after it closes. */
    private Intent runEditor(Intent started) {
        // The editor is built with the exact intent MainActivity started. receiveResult is given
        // that same intent, so MainActivity gets the result under the request code it used.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        ShadowActivity se = shadowOf(editor);
        AppTestSupport.waitFor("the editor's answer", () -> se.getResultIntent() != null);
        // Finishing the editor before handing back the result keeps the order a device would use:
        // the editor closes, then the caller gets the result.
        editor.finish();
        shadowOf(main).receiveResult(started, se.getResultCode(), se.getResultIntent());
        return se.getResultIntent();
    }

    @Test
    public void createFromHomeShowsTheNewDocumentUnderItsTypeTab() {
        grantStorage();
        String token = signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_home_excel).performClick();

        // The editor is started for a result, and that result is later handed back by runEditor.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(35, started.getIntExtra("mode", 0));
        assertEquals("s", started.getStringExtra("fileType"));
        // Before starting the editor, the app has copied the user's token and a download path into
        // the shared client config.
        assertEquals(token, WpsClient.getAppConfig().getToken());
        assertNotNull(WpsClient.getAppConfig().getDownloadPath());
        // The editor's answer carries the created document as a serializable extra.
        WpsFileModel created = (WpsFileModel) runEditor(started).getSerializableExtra("wpsFileModel");
        assertEquals("新建表格.xlsx", created.getName());

        main.findViewById(R.id.rb_second).performClick();
        // Tab 1 is the spreadsheet tab. Both the list and the stored row have to show type "s",
        // and the stored row may arrive later than the list.
        selectTab(1);
        waitShown(Arrays.asList("新建表格.xlsx"));
        AppTestSupport.waitFor("the stored row", () -> dbRows().size() == 1 && "s".equals(dbRows().get(0).getFileType()));
        selectTab(0);
        // The word tab stays empty, so the new spreadsheet was not filed under the tab that was
        // open when the editor was launched.
        assertEquals(0, shown().size());
        assertEquals(created.getName(), docs.getUserFileList(token, null, 1, 2).blockingFirst().getData().get(0).getName());
    }

    @Test
    public void createAsksPermissionSendsSignedOutUserToLoginAndARefusalSignsOut() {
        // No permission has been granted and nobody is signed in.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity sa = shadowOf(main);
        main.findViewById(R.id.ll_home_word).performClick();
        ShadowActivity.PermissionsRequest asked = sa.getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Both requested permissions are answered as denied, as the permission dialog would report
        // them.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppTestSupport.waitFor("the refusal", () -> "请手动开启权限".equals(ShadowToast.getTextOfLatestToast()));
        // The only activity start is the permission request itself, which Android sends as an
        // ACTION_REQUEST_PERMISSIONS intent. The refusal adds nothing after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sa.getNextStartedActivity().getAction());
        assertNull(sa.getNextStartedActivity());

        grantStorage();
        main.findViewById(R.id.ll_home_word).performClick();
        // With storage granted but no user, the tap goes to the login screen and starts nothing
        // else.
        assertEquals(LoginActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        assertNull(sa.getNextStartedActivity());

        // A token the server does not know: the editor answers a non-zero code.
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson("{\"token\":\"gone\"}", UserInfoEntity.class));
        main.findViewById(R.id.ll_home_ppt).performClick();
        // The editor rejects the unknown token with code 401. The app then clears the stored user,
        // so the next tap goes to login again.
        Intent answer = runEditor(sa.getNextStartedActivityForResult().intent);
        assertEquals(401, answer.getIntExtra("code", 0));
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
        main.findViewById(R.id.ll_home_ppt).performClick();
        assertEquals(LoginActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileTabIsEmptySignedOutAndListsTheServersDocumentsTypedByUrl() {
        openFileTab();
        // Signed out, the list stays empty and the placeholder is shown.
        AppTestSupport.waitFor("the empty list", () -> shown().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_placeholder).getVisibility());

        signIn();
        WpsFileModel w = serverDoc("w");
        WpsFileModel p = serverDoc("p");
        openFileTab();
        // The file tab opens on tab 0, so only the word document shows, although a presentation
        // also exists.
        waitShown(Arrays.asList(w.getName()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_placeholder).getVisibility());
        selectTab(2);
        assertEquals(Arrays.asList(p.getName()), shown());
        selectTab(1);
        assertEquals(0, shown().size());
        // The placeholder comes back whenever the selected tab has no documents.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_placeholder).getVisibility());
        AppTestSupport.waitFor("the saved rows", () -> dbRows().size() == 2);
        // Each fetched document is saved with its own type, so the row with the word document's id
        // is "w" and the other is "p".
        for (WpsFileModel m : dbRows()) {
            assertEquals(m.id.equals(w.id) ? "w" : "p", m.getFileType());
        }

        // A new spreadsheet goes to its own tab, not to the one shown.
        selectTab(0);
        WpsFileModel s = serverDoc("s");
        // addModel is called while the word tab is shown. The new spreadsheet is stored but only
        // appears once tab 1 is selected.
        main.addModel(s);
        AppTestSupport.waitFor("the new row", () -> dbRows().size() == 3);
        assertEquals(Arrays.asList(w.getName()), shown());
        selectTab(1);
        assertEquals(Arrays.asList(s.getName()), shown());
    }

    @Test
    public void fileTabShowsDatabaseRowsInFourTabsWithLayoutAndOrderToggles() {
        signIn();
        serverDoc("s"); // not fetched: the database has rows
        // Because rows are already in the database, a spreadsheet tab that shows only c.xlsx
        // proves the list came from the database and not from the server.
        WpsFileModelDatabase.getInstance(RuntimeEnvironment.getApplication()).wpsFileModelDao().insert(Arrays.asList(
                row("1", "a.docx", "w", "2024-01-01 10:00:00"), row("2", "b.docx", "w", "2024-01-02 10:00:00"),
                row("3", "c.xlsx", "s", "2024-01-03 10:00:00"), row("4", "d.pptx", "p", "2024-01-04 10:00:00"),
                row("5", "e.pdf", "", "2024-01-05 10:00:00")));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_second).performClick();
        // The default order is newest first: b.docx (January 2) comes before a.docx (January 1).
        waitShown(Arrays.asList("b.docx", "a.docx"));
        // Index 0 is unused because tab 0 was checked just above. e.pdf has an empty type and
        // lands in the fourth tab.
        String[] byTab = {null, "c.xlsx", "d.pptx", "e.pdf"};
        for (int i = 1; i < 4; i++) {
            selectTab(i);
            assertEquals(Arrays.asList(byTab[i]), shown());
        }
        selectTab(0);

        ImageView toggle = main.findViewById(R.id.iv_file_liebiao);
        // The first tap switches to a grid and changes the icon; the order stays newest first.
        toggle.performClick();
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.mipmap.aa_icon_binglie, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("b.docx", "a.docx"), shown());
        toggle.performClick();
        assertEquals(0, list().getItemDecorationCount()); // the grid's spacing goes with the grid
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
        // GridLayoutManager extends LinearLayoutManager, so the line above checks that the grid is
        // gone and this line checks that a plain linear layout is back.
        assertTrue(list().getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(R.mipmap.aa_icon_liebiao, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // Each tap on the order button flips the order, first to oldest first and then back.
        main.findViewById(R.id.iv_file_paixu).performClick();
        assertEquals(Arrays.asList("a.docx", "b.docx"), shown());
        main.findViewById(R.id.iv_file_paixu).performClick();
        assertEquals(Arrays.asList("b.docx", "a.docx"), shown());

        // Back on the tab, it shows what the database holds now.
        WpsFileModelDatabase.getInstance(RuntimeEnvironment.getApplication()).wpsFileModelDao()
                .insert(row("6", "f.docx", "w", "2024-01-06 10:00:00"));
        // Leaving the tab and coming back reloads the rows from the database, so the newly
        // inserted f.docx shows first.
        main.findViewById(R.id.rb_first).performClick();
        main.findViewById(R.id.rb_second).performClick();
        waitShown(Arrays.asList("f.docx", "b.docx", "a.docx"));
    }

    @Test
    public void tappingADocumentOpensItInTheEditorWithTheUsersToken() {
        grantStorage();
        String token = signIn();
        WpsFileModel doc = serverDoc("w");
        openFileTab();
        waitShown(Arrays.asList(doc.getName()));
        row(0, R.id.cell_home_item).performClick();

        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // The editor gets the document's id and type, and the client config gets the user's token
        // before the start.
        assertEquals(doc.id, started.getStringExtra("id"));
        assertEquals("w", started.getStringExtra("fileType"));
        assertEquals(token, WpsClient.getAppConfig().getToken());
        Intent answer = runEditor(started);
        // The default of -1 means the answer must actually carry code 0.
        assertEquals(0, answer.getIntExtra("code", -1));
        assertEquals(doc.getName(), ((WpsFileModel) answer.getSerializableExtra("wpsFileModel")).getName());

        // Once the user is signed out, tapping the same row opens login instead of the editor.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        row(0, R.id.cell_home_item).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the row's "more" popup and checks that it offers exactly the delete and share entries.
     * It then runs the item with the given id.
     */
    private void menu(int row, int item) {
        row(row, R.id.img_more).performClick();
        Menu more = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> offered = new ArrayList<>(); // each one is done by a test below
        for (int i = 0; i < more.size(); i++) offered.add(more.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("删除", "分享到微信"), offered);
        more.performIdentifierAction(item, 0);
    }

    @Test
    public void deleteRemovesTheDocumentOnServerInDatabaseAndListOrShowsTheRefusal() {
        grantStorage();
        String token = signIn();
        WpsFileModel first = serverDoc("w");
        WpsFileModel second = serverDoc("w");
        openFileTab();
        waitShown(Arrays.asList(first.getName(), second.getName()));
        // The test waits until both rows are saved, so the change the delete makes to the database
        // can be measured.
        AppTestSupport.waitFor("the saved rows", () -> dbRows().size() == 2);

        menu(0, R.id.menu_delete_excel_file);
        // A successful delete removes the document from the list, from the server's list and from
        // the database.
        waitShown(Arrays.asList(second.getName()));
        assertEquals(1, docs.getUserFileList(token, null, 1, 2).blockingFirst().getData().size());
        assertEquals(second.id, dbRows().get(0).id);
        assertEquals(1, dbRows().size());

        docs.delete(token, second.id, null, 1, 2).blockingFirst(); // gone on the server already
        // The server refuses to delete a document that is already gone. The app shows a toast and
        // keeps the row in both the list and the database.
        menu(0, R.id.menu_delete_excel_file);
        AppTestSupport.waitFor("the refusal", () -> "删除文件出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(second.getName()), shown());
        assertEquals(1, dbRows().size());
    }

    @Test
    public void shareDownloadsTheFileAndSharesItThroughTheFileProviderOrShowsTheFailure() throws Exception {
        grantStorage();
        String token = signIn();
        WpsFileModel doc = serverDoc("w");
        WpsFileModel lost = serverDoc("w");
        WpsFileModel sheet = serverDoc("s");
        openFileTab();
        waitShown(Arrays.asList(doc.getName(), lost.getName()));

        menu(0, R.id.menu_shared_wechat);
        // Sharing first shows a loading dialog while the file downloads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(AppTestSupport.texts(loading.getWindow().getDecorView()).contains("正在加载文件"));
        // peekNextStartedActivity does not consume the start, so getNextStartedActivity still
        // returns it on the next line.
        AppTestSupport.waitFor("the share", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent. Its stream URI comes from the app's
        // FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zjy.wordzz.fileprovider", uri.getAuthority());
        File local = new File(main.getExternalFilesDir(null), "wps_download/" + doc.getName());
        // The file is downloaded under wps_download in the external files folder. The server sends
        // the document's name followed by a newline as its content.
        assertEquals(doc.getName() + "\n", new String(Files.readAllBytes(local.toPath()), "UTF-8"));
        assertFalse(loading.isShowing());

        // With the document deleted on the server, sharing it fails. The app shows a toast, starts
        // nothing, hides the dialog and leaves no local file.
        docs.delete(token, lost.id, null, 1, 2).blockingFirst();
        menu(1, R.id.menu_shared_wechat);
        AppTestSupport.waitFor("the failure", () -> "加载文件失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(local.getParentFile(), lost.getName()).exists());

        // A spreadsheet keeps its own extension.
        selectTab(1);
        // The URI path of the shared spreadsheet ends with the spreadsheet's own name, extension
        // included.
        menu(0, R.id.menu_shared_wechat);
        AppTestSupport.waitFor("the sheet's share", () -> shadowOf(main).peekNextStartedActivity() != null);
        uri = shadowOf(main).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath(), uri.getPath().endsWith("/" + sheet.getName()));
    }
}
