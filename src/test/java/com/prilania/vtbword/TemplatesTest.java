/*
 * Tests MainActivity's Template tab against the local server, which serves the catalogues and
 * template files. It covers the Word, Excel and PPT catalogue tabs, preview in YulanActivity,
 * editing through the name dialog and EditActivity into the File tab, sharing through a
 * FileProvider URI, failure messages, fragment recreation and selection state in the two template
 * adapters. setUp signs out, grants storage permissions and empties the download folder, so each
 * test downloads again. tabs(), pages(), page() and tapFirst read through root, so openTemplates
 * must run before them.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.fragmentNew.TemplateNewFragment;
import com.prilania.vtbword.util.FileManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.adapter.Template.TemplateAdapter;
import com.prilania.vtbword.ui.adapter.Template.TemplateNewAdapter;
import com.prilania.vtbword.ui.fragment.template.TemplateFileFragment;
import com.prilania.vtbword.ui.fragmentNew.templateNew.TemplateFileNewFragment;
import com.prilania.vtbword.ui.activity.yulan.YulanActivity;
import com.prilania.vtbword.ui.dialog.FileNameInputDialog;
import com.prilania.vtbword.ui.fragmentNew.FileNewFragment;
import com.prilania.vtbword.util.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** The template library: categories, preview, edit and share, as MainActivity's Template tab runs them. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Set by openTemplates or by the test itself; the started-activity checks read its shadow.
     */
    private MainActivity main;
    /**
     * View of TemplateNewFragment, through which the tab, pager and list lookups go.
     */
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        // Preview, edit and share all pass a storage-permission check before downloading; the last
        // failure test revokes it to take the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // listFiles returns null when the folder does not exist, hence the empty array. Removing
        // earlier downloads makes the preview test's first open actually download.
        File[] old = new File(FileManager.getInstance(RuntimeEnvironment.getApplication()).getWps_down_load_path()).listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
    }

    /** Opens the main screen, taps the Template tab and waits for the first catalogue's tabs. */
    private void openTemplates() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_thrid)).performClick();
        // If several TemplateNewFragments are attached, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateNewFragment) {
                root = f.getView();
            }
        }
        // The catalogue comes from the server after the tab is shown, so the test waits until the
        // tab strip has entries.
        AppTestSupport.waitFor("the PPT tabs", () -> tabs().getTabCount() > 0);
    }

    private TabLayout tabs() {
        return root.findViewById(R.id.tabLayout);
    }

    /** Every tab title mapped to the template names its page shows, e.g. "商务=[产品发布会, 项目路演]". */
    private Set<String> pages() {
        Set<String> out = new HashSet<>();
        // Selects each tab in turn and idles the main looper so the pager settles on it, then
        // records an entry such as "商务=[产品发布会, 项目路演]". Being a set, the result ignores tab order.
        for (int i = 0; i < tabs().getTabCount(); i++) {
            tabs().getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            out.add(((TextView) tabs().getTabAt(i).getCustomView()).getText() + "=" + names(page()));
        }
        return out;
    }

    /** The template names that the list below the view shows. */
    private static List<String> names(View view) {
        // Only rows laid out as children are read, not every item the adapter holds.
        RecyclerView rv = view.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int j = 0; j < rv.getChildCount(); j++) {
            names.add(((TextView) rv.getChildAt(j).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The view of the page the pager shows. */
    private View page() {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, so the current
        // page is that list's holder at getCurrentItem. If that page is not bound, the lookup
        // gives null and the call fails.
        ViewPager2 pager = root.findViewById(R.id.viewpager);
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        return inner.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    @Test
    public void categoriesShowPptFirstAndSwitchBetweenWordExcelAndPpt() {
        openTemplates();
        // PPT is the catalogue shown first, with these three groups.
        Set<String> ppt = new HashSet<>(Arrays.asList("工作汇报=[年终工作汇报, 述职报告]",
                "教学课件=[语文公开课课件, 数学说课课件]", "商务=[产品发布会, 项目路演]"));
        assertEquals(ppt, pages());
        // The Excel catalogue may still be on its way: tap until its groups show.
        AppTestSupport.waitFor("the Excel catalogue", () -> {
            root.findViewById(R.id.ll_tem_excel).performClick();
            return ((TextView) tabs().getTabAt(0).getCustomView()).getText().toString().matches("财务|人事|销售");
        });
        assertEquals(new HashSet<>(Arrays.asList("财务=[月度收支表, 报销明细表]",
                "人事=[员工考勤表, 员工信息登记表]", "销售=[销售业绩统计表, 客户跟进表]")), pages());
        // Going back to PPT shows the same three pages after one looper idle, with no wait.
        root.findViewById(R.id.ll_tem_ppt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ppt, pages());
        AppTestSupport.waitFor("the Word catalogue", () -> {
            root.findViewById(R.id.ll_tem_word).performClick();
            // The Word catalogue is recognised by its six groups.
            return tabs().getTabCount() == 6;
        });
        assertEquals(new HashSet<>(Arrays.asList("合同=[劳动合同, 房屋租赁合同]", "简历=[应届生求职简历, 简约个人简历]",
                "报告=[年度工作总结报告, 市场调研报告]", "信纸=[红格信纸, 淡雅花边信纸]", "书信函件=[感谢信, 会议邀请函]",
                "手抄报=[读书手抄报, 安全教育手抄报]")), pages());
    }

    /** The first template of the shown page: taps the view of the given id on it, gives its name. */
    private String tapFirst(int id) {
        // Uses the first laid-out row of the current page, taps the given view in it and idles the
        // looper so the work the click posts runs before the caller checks.
        View item = ((RecyclerView) page().findViewById(R.id.rv)).getChildAt(0);
        item.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    private void signIn() throws IOException {
        // Signs in as "tpl" over HTTP and stores the entity from the answer's "data" member, which
        // puts a real server token in place for the edit path.
        Response r = new OkHttpClient().newCall(new Request.Builder().url(AppTestSupport.startServer().baseUrl() + "users/signIn")
                .post(new FormBody.Builder().add("user_name", "tpl").add("password", "pw").build()).build()).execute();
        JsonObject data = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson(data, UserInfoEntity.class));
    }

    private YulanActivity preview(Intent intent) {
        return Robolectric.buildActivity(YulanActivity.class, intent).setup().get();
    }

    /**
     * All text under the reader's content layout, joined into one string for contains checks.
     */
    private String shown(YulanActivity yulan) {
        return AppTestSupport.texts(yulan.findViewById(R.id.layout_content)).toString();
    }

    @Test
    public void previewDownloadsTheTemplateOnceAndShowsIt() {
        openTemplates();
        // Tapping the image of the first template starts the preview screen.
        String name = tapFirst(R.id.iv_image);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YulanActivity.class.getName(), intent.getComponent().getClassName());
        YulanActivity yulan = preview(intent);
        // The preview first downloads the file and shows a dialog with a downloading message.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在下载文件"));
        // PPT is the catalogue first shown, so the reader reports the template's name with
        // ".pptx".
        AppTestSupport.waitFor("the reader", () -> shown(yulan).contains("已打开：" + name + ".pptx"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Downloaded once, it opens at once, with no download.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertTrue(shown(preview(intent)).contains("已打开：" + name + ".pptx"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void editAsksForANameThenUploadsTheTemplateAndTheFileTabShowsIt() throws IOException {
        openTemplates();
        // Editing while signed out sends the user to LoginActivity.
        tapFirst(R.id.layout_edit);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn();
        tapFirst(R.id.layout_edit);
        // Once signed in, the template is downloaded first, so the test waits for the file-name
        // dialog.
        AppTestSupport.waitFor("the name dialog", () -> ShadowDialog.getLatestDialog() instanceof FileNameInputDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows a message and leaves the dialog open, and nothing is
        // started.
        dialog.findViewById(R.id.tv_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing()); // still open for the name
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.et_filename)).setText("我的汇报");
        dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(dialog.isShowing());
        // The editor is opened for a result; its intent carries a mode, the chosen name and the
        // path of a downloaded file that exists.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(36, edit.getIntExtra("mode", 0));
        assertEquals("我的汇报", edit.getStringExtra("fileName"));
        assertTrue(new File(edit.getStringExtra("filePath")).isFile());

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        // The upload ends with a result intent set on the editor, which appears some time after
        // setup.
        AppTestSupport.waitFor("the upload", () -> shadowOf(editor).getResultIntent() != null);
        editor.finish();
        Intent result = shadowOf(editor).getResultIntent();
        // Code 0 marks a successful upload; handing the result to main lets the File tab list the
        // new document.
        assertEquals(0, result.getIntExtra("code", -1));
        shadowOf(main).receiveResult(edit, shadowOf(editor).getResultCode(), result);
        ((RadioButton) main.findViewById(R.id.rb_second)).performClick();
        View files = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileNewFragment).findFirst().get().getView();
        ((TabLayout) files.findViewById(R.id.tab_file)).getTabAt(2).select(); // the PPT tab
        AppTestSupport.waitFor("the new document in the File tab",
                () -> AppTestSupport.texts(files).toString().contains("我的汇报"));

        // A token the document server does not know: the editor refuses and the user is signed out.
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson("{\"token\":\"unknown\"}", UserInfoEntity.class));
        ((RadioButton) main.findViewById(R.id.rb_thrid)).performClick();
        tapFirst(R.id.layout_edit);
        // This template was downloaded by the earlier edit, and the name dialog is read here
        // without a wait.
        Dialog third = ShadowDialog.getLatestDialog();
        ((EditText) third.findViewById(R.id.et_filename)).setText("另一份");
        third.findViewById(R.id.tv_yes).performClick();
        Intent refused = shadowOf(main).getNextStartedActivityForResult().intent;
        EditActivity editor2 = Robolectric.buildActivity(EditActivity.class, refused).setup().get();
        AppTestSupport.waitFor("the refusal", editor2::isFinishing);
        // A failed edit finishes the editor with a nonzero code.
        assertTrue(shadowOf(editor2).getResultIntent().getIntExtra("code", 0) != 0);
        shadowOf(main).receiveResult(refused, shadowOf(editor2).getResultCode(), shadowOf(editor2).getResultIntent());
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
    }

    @Test
    public void shareDownloadsTheTemplateAndSharesItThroughTheFileProvider() {
        openTemplates();
        String name = tapFirst(R.id.layout_share);
        // The share button opens a popup menu, and the first share entry is triggered through its
        // item id.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.menu_shared_wechat, 0);
        AppTestSupport.waitFor("the share", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The started intent wraps the real ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority, and its path ends in
        // the template name with ".pptx".
        assertEquals("com.zjy.wordzz.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/" + name + ".pptx"));
        // Already downloaded, QQ shares it at once.
        tapFirst(R.id.layout_share);
        // The file is already downloaded, so the other share entry starts at once and carries the
        // same URI.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_shared_qq, 0);
        assertEquals(uri, shadowOf(main).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedDownloadsAndRefusedPermissionSayWhatWentWrong() throws IOException {
        // A second server on port 0, which takes any free port; the template base URL is set to
        // its address without the trailing slash.
        StubServer gone = StubServer.start(0);
        SystemConfig.templateBaseUrl = gone.baseUrl().replaceAll("/$", "");
        openTemplates();
        // It is stopped only after the tabs have shown, so the downloads that follow fail.
        gone.stop();
        tapFirst(R.id.iv_image);
        YulanActivity yulan = preview(shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitFor("the preview failure", () -> "加载模板失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After a failed preview, the progress dialog is gone and nothing is added to the content
        // layout.
        assertEquals(0, ((ViewGroup) yulan.findViewById(R.id.layout_content)).getChildCount());

        signIn();
        tapFirst(R.id.layout_edit);
        // A failed edit download gives its own message and opens no name dialog.
        AppTestSupport.waitFor("the edit failure", () -> "下载模板失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof FileNameInputDialog);

        tapFirst(R.id.layout_share);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_shared_wechat, 0);
        AppTestSupport.waitFor("the share failure", () -> "加载模板失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed share starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Storage permission refused: a message, and nothing opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapFirst(R.id.iv_image);
        // The refusal is played back by calling onRequestPermissionsResult with the request code
        // and permissions that main recorded, plus PERMISSION_DENIED.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("请手动开启权限", ShadowToast.getTextOfLatestToast());
        // The request asked for write storage first, the permission revoked above.
        assertEquals(asked.requestedPermissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).getNextStartedActivity(); // the system's permission prompt
        // Apart from the prompt drained on the line above, a refused permission starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void templatePagesKeepTheirCategoryAndTemplatesWhenTheSystemRecreatesThem() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TemplateFileModel sheet = new TemplateFileModel();
        sheet.name = "月度收支表";
        // Adds one older-style and one newer-style template fragment, each built with constructor
        // arguments, under tags so both can be found after recreation.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TemplateFileFragment(c.get(), TemplateFileFragment.TemplateFileType.Resume), "old")
                .add(android.R.id.content, new TemplateFileNewFragment(c.get(), WpsFileModel.WpsFileType.excel, "财务",
                        Arrays.asList(sheet)), "new").commitNow();
        // Recreation rebuilds the fragments without those constructor arguments, so the checks
        // below show what each one keeps.
        main = c.recreate().get();
        View old = main.getSupportFragmentManager().findFragmentByTag("old").getView();
        // The old fragment, built for the Resume type, loads its two résumés again, which arrive
        // after a wait.
        AppTestSupport.waitFor("the résumés", () -> names(old).equals(Arrays.asList("应届生求职简历", "简约个人简历")));
        View now = main.getSupportFragmentManager().findFragmentByTag("new").getView();
        // The new fragment still lists exactly the one sheet it was given.
        assertEquals(Arrays.asList("月度收支表"), names(now));
        ((RecyclerView) now.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.iv_image).performClick();
        // Its Excel type survives too: tapping the sheet's image starts a screen whose "type"
        // extra is excel.
        assertEquals(WpsFileModel.WpsFileType.excel, shadowOf(main).getNextStartedActivity().getSerializableExtra("type"));
    }

    @Test
    public void editSelectionsFollowTheTicksThroughScrollingAndSelectAll() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forty rows, more than the 800-pixel-high list in checkSelections lays out at once.
        List<TemplateFileModel> models = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            models.add(new TemplateFileModel());
        }
        TemplateAdapter old = new TemplateAdapter(main, null);
        old.setData(models);
        checkSelections(old, old::setEdit, old::selectAll, old::getDeleteFiles);
        TemplateNewAdapter now = new TemplateNewAdapter(main, null);
        now.setData(models);
        checkSelections(now, now::setEdit, now::selectAll, now::getDeleteFiles);
    }

    /**
     * Checks one adapter's edit-mode ticks against its list of files to delete. Both adapters are
     * put through the same steps.
     */
    private void checkSelections(RecyclerView.Adapter<?> adapter, Consumer<Boolean> edit, Runnable selectAll,
                                 Supplier<List<TemplateFileModel>> deletes) {
        RecyclerView rv = new RecyclerView(main);
        rv.setLayoutManager(new LinearLayoutManager(main));
        rv.setAdapter(adapter);
        // Scrolls to a row, then measures and lays the list out at 480 by 800 so the row is bound,
        // and returns its tick box. Going to row 39 and back can bind row 0 again, so its tick has
        // to come from stored state.
        IntFunction<CheckBox> tick = p -> { // scrolls to the row, gives its box
            rv.scrollToPosition(p);
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            return rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.ig_select);
        };
        edit.accept(true);
        // One tick on row 0 puts exactly one file in the delete list, and the tick is still set
        // after scrolling away and back.
        tick.apply(0).performClick();
        tick.apply(39);
        assertTrue(tick.apply(0).isChecked());
        assertEquals(1, deletes.get().size());
        // Select-all selects all 40 models, including rows that were never bound.
        selectAll.run();
        tick.apply(0);
        assertEquals(40, deletes.get().size()); // rows never shown too
        // Unticking row 0 after select-all leaves 39 of 40 selected.
        tick.apply(0).performClick();
        tick.apply(39);
        assertFalse(tick.apply(0).isChecked());
        assertEquals(39, deletes.get().size());
        // Select-all while not everything is ticked clears every selection: the count goes from 39
        // to 0 and row 0 stays unticked.
        selectAll.run();
        assertFalse(tick.apply(0).isChecked());
        assertEquals(0, deletes.get().size());
    }
}
