/*
 * Hosts four swipeable pages in a ViewPager and keeps them in step with four radio buttons in both
 * directions. Two parallel lists, one of buttons and one of fragments, share the page index and
 * must be in the same order: the third button is page 1 and the second button is page 2. mPostion
 * records the current page so that activity results reach the fragment on screen. addModel always
 * goes to the file page, whichever page is showing.
 */
package com.prilania.vtbword.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.viterbi.basecore.VTBEventMgr;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.BaseActivity;
import com.prilania.vtbword.ui.adapter.MainAdapter;
import com.prilania.vtbword.ui.fragment.HomeFragment;
import com.prilania.vtbword.ui.fragment.MineFragment;
import com.prilania.vtbword.ui.fragmentNew.FileNewFragment;
import com.prilania.vtbword.ui.fragmentNew.TemplateNewFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @BindView(R.id.page_view)
    ViewPager pageView;
    @BindView(R.id.rb_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_second)
    RadioButton rbSecond;
    @BindView(R.id.rb_thrid)
    RadioButton rbThrid;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;

    public FragmentManager fragmentManager;  //声明一个Fragment管理器
    public FragmentTransaction mFragmentTransaction;
    public String curFragmentTag = "";

    private String TAG =MainActivity.class.getSimpleName();

    /**
     * Indexed by page number; onPageSelected looks up the button to check here.
     */
    List<RadioButton> radiobuttons =new ArrayList<>();

    List<Fragment> mFragmentList = new ArrayList<>();
    private Fragment homeFragment = new HomeFragment();
    private FileNewFragment secondFragment = new FileNewFragment();
    private Fragment thridFragment = new TemplateNewFragment();
    private Fragment mineFragment = new MineFragment();

    /**
     * Current page index; both the page listener and the button listener write it, and
     * onActivityResult reads it.
     */
    private int mPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Called with no root view because the layout is already bound to the activity.
        initView(null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // This order fixes the page-to-button mapping and must match the fragment order below and
        // the indexes in the switch.
        radiobuttons.add(rbFirst);
        radiobuttons.add(rbThrid);
        radiobuttons.add(rbSecond);
        radiobuttons.add(rbMine);

        fragmentManager = getSupportFragmentManager();  //获取Fragment管理器
        mFragmentTransaction = fragmentManager.beginTransaction();//获取Fragment事务


        mFragmentList.add(homeFragment);
        mFragmentList.add(thridFragment);
        mFragmentList.add(secondFragment);
        mFragmentList.add(mineFragment);

        MainAdapter homeAdapter = new MainAdapter(getSupportFragmentManager(), mFragmentList);
        // With four pages, a limit of 4 keeps every fragment retained while it is off screen.
        pageView.setOffscreenPageLimit(4);
        pageView.setAdapter(homeAdapter);



        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mPostion = position;
                // Checking a button in code would fire the shared listener and call setCurrentItem
                // again, so the listener is detached around setChecked and restored afterwards.
                RadioButton radioButton = radiobuttons.get(position);
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setChecked(true);
                radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        //注册选项变化时间
        rbFirst.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSecond.setOnCheckedChangeListener(onCheckedChangeListener);
        rbThrid.setOnCheckedChangeListener(onCheckedChangeListener);
        rbMine.setOnCheckedChangeListener(onCheckedChangeListener);


        VTBEventMgr.getInstance().statEventActivity(this);



    }


    /**
     * 复选框变化监听事件
     * 注意是<code>private final</code>修饰符

     */
    private final CompoundButton.OnCheckedChangeListener
            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


            // Unchecking events are ignored; only the button that became checked drives
            // navigation.
            if (isChecked) {
                switch (compoundButton.getId()) {
                    case R.id.rb_first: //显示首页

                        mPostion = 0;
                        pageView.setCurrentItem(0);

                        break;
                    // Buttons map to pages by list position, not by their names: rb_thrid opens
                    // page 1 and rb_second opens page 2.
                    case R.id.rb_thrid:
                        mPostion = 1;
                        pageView.setCurrentItem(1);

                        break;
                    case R.id.rb_second:
                        mPostion = 2;
                        pageView.setCurrentItem(2);

                        break;
                    case R.id.rb_mine:
                        mPostion = 3;
                        pageView.setCurrentItem(3);

                        break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult 1 requestCode:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the fragment at mPostion; for example, a result that arrives
        // while page 2 is shown goes to the file fragment.
        mFragmentList.get(mPostion).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Goes straight to the file page fragment, whichever page is showing.
     */
    public void addModel(WpsFileModel model) {
        secondFragment.addModel(model);
    }

}
