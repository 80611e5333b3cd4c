/*
 * Builds the home header from an inflated layout of five tappable tiles and forwards each tap to
 * one listener. Three tiles report a fixed key through onItemClick, one calls onOtherClick and the
 * last calls onClickMore. Taps are ignored while no listener is set. Every constructor funnels
 * into init, which inflates the layout, looks up the tiles, creates a presenter and wires the
 * clicks.
 */
package com.prilania.vtbword.ui.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilania.vtbword.R;

public class HomeHeadView extends RelativeLayout  {
    private final String TAG = HomeHeadView.class.getSimpleName();

    // 五个分类的listener
    public interface HomeHeadViewListener{
        void onClickMore();
        void onItemClick(String key);
        void onOtherClick();
    }

    /**
     * Tile containers looked up from home_head_view. Each must exist in that layout, or
     * setOnClickListener in initView fails on a null reference.
     */
    private ConstraintLayout jichu, jiaocheng, gongnue, bibei, more_jingxuan;

    private HomeHeadViewContract.Presenter presenter;
    private Activity mContext;
    private HomeHeadViewListener mListener;
    /**
     * Replaces any earlier listener; passing null silences all five tiles.
     */
    public void setOnItemListener(HomeHeadViewListener listener){
        this.mListener = listener;
    }

    public HomeHeadView(Activity context) {
        super(context);
        init(context);
    }

    public HomeHeadView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeadView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Activity context) {
        this.mContext = context;
        // Inflating with this as the root attaches the layout to the view itself, which is what
        // lets findViewById below find the tiles.
        LayoutInflater.from(context).inflate(R.layout.home_head_view, this);

        jichu = findViewById(R.id.kecheng_jichu);
        jiaocheng = findViewById(R.id.kecheng_jiaocheng);
        gongnue = findViewById(R.id.kecheng_gongnue);
        bibei = findViewById(R.id.kecheng_bibei);
        more_jingxuan = findViewById(R.id.more_jingxuan);

        presenter = new HomeHeadViewPresenter(mContext);

        initView();
    }

    private void initView(){
        jichu.setOnClickListener(viewOnclick);
        jiaocheng.setOnClickListener(viewOnclick);
        gongnue.setOnClickListener(viewOnclick);
        bibei.setOnClickListener(viewOnclick);
        more_jingxuan.setOnClickListener(viewOnclick);
    }

    /**
     * Field initializers run right after super returns and before the constructor body calls init,
     * so this listener already exists when initView attaches it.
     */
    private OnClickListener viewOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.kecheng_jichu:
                    if(mListener != null){
                        // Each of the three item tiles maps to its own fixed key string, which is
                        // passed to the listener unchanged.
                        mListener.onItemClick("iqy_a_19rrh8nkvx");
                    }
                    break;
                case R.id.kecheng_gongnue:
                    if(mListener != null){
                        mListener.onItemClick("iqy_a_19rrh9sfpx");
                    }
                    break;
                case R.id.kecheng_bibei:
                    if(mListener != null)
                        mListener.onItemClick("iqy_a_19rrgi60od");
                    break;
                case R.id.kecheng_jiaocheng:
                    if(mListener != null)
                        mListener.onOtherClick();
                    break;
                case R.id.more_jingxuan:
                    if(mListener != null){
                        mListener.onClickMore();
                    }
                    break;
            }
        }
    };




}
