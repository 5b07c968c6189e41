/*
 * Drives an on-screen numeric keypad whose views already exist in the activity's layout.
 * createKeyboardAndShow finds the keypad container, picks a fixed or shuffled order for the ten
 * digits, wires the twelve keys, then slides the keypad in. Digit keys append to the target
 * EditText, one key deletes the last character (a long press clears it all) and one hides the
 * keypad, and show and hide are reported through OnKeyboardListener. The showing flag is static,
 * so while one instance's keypad is visible, another instance's createKeyboardAndShow skips the
 * show step.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brilavia.tools.FusionField;
import com.brilavia.ui.layout480_800.KeyBoardLayout;

import java.util.Random;

public class MyKeyBoard {
    private static final String TAG = ">>>>>MyKeyBoardCVV2<<<<<" ;
    /**
     * Twelve key ids in layout order: indices 9 and 11 are the hide and delete ImageButtons, and
     * the other ten are digit Buttons labelled from mNums in turn.
     */
    private int[] mKeyboardBtnIds = {74,75,76,77,78,79,80,81,82,83,84,85} ;
    private EditText mInputEditText ;
    private LinearLayout mKeyBoardLayout ;
    private static boolean isKeyBoardShowing = false ;
    private OnKeyboardListener mOnKeyboardListener ;
    private String[] mNums ;
    private Vibrator mVibrator ;
    private StringBuffer mBuffer = new StringBuffer();
    
    /**
     * 创建键盘，并显示出来
     * @param activity 
     * @param editText
     * @param onKeyboardListener 键盘回调监听
     * @param random 是否开启随机密码键盘
     */
    public void createKeyboardAndShow(final Activity activity, EditText editText,OnKeyboardListener onKeyboardListener, boolean random) {
        mInputEditText = editText ;
        mOnKeyboardListener = onKeyboardListener ;
        mVibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        if(FusionField.mScreenWidth==240&&FusionField.mScreenHeight==320) {
            mKeyBoardLayout = (LinearLayout)activity.findViewById(KeyBoardLayout.KEYBOARD_LAYOUT_ID) ;
        }else if(FusionField.mScreenWidth==320&&FusionField.mScreenHeight==480){
            mKeyBoardLayout = (LinearLayout)activity.findViewById(KeyBoardLayout.KEYBOARD_LAYOUT_ID) ;
        }else if(FusionField.mScreenWidth==480&&FusionField.mScreenHeight>=800){
            mKeyBoardLayout = (LinearLayout)activity.findViewById(KeyBoardLayout.KEYBOARD_LAYOUT_ID) ;
        }else {
            mKeyBoardLayout = (LinearLayout)activity.findViewById(KeyBoardLayout.KEYBOARD_LAYOUT_ID) ;
        }
        // mNums must be filled before initView, which reads it to label the digit keys;
        // showKeyBoard then calls the listener, so it must not be null.
        if(random) {
            getNumber() ;
        }else {
            // In this order, indices 0 to 8 show 1 to 9 and index 10 shows 0, between the hide and
            // delete keys in id order.
            mNums = new String[]{"1","2","3","4","5","6","7","8","9","0"} ;
        }
        initView(activity) ;
        showKeyBoard() ;
    }
    
    /**
     * Builds a random order of 0-9 by rejection: draw a digit and keep it only if no earlier slot
     * holds it, otherwise draw again. Unfilled slots stay -1 and never match, so checking slots
     * 0-8 covers every earlier slot, and at slot 9 only the one unused digit passes. For example,
     * with 3 and 7 taken, drawing 7 again is discarded and i stays 2.
     */
    private void getNumber() {
        mNums = new String[10] ;
        int[] aNums = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1} ;
        Random rand = new Random() ;
        /**
         * 生成随机的排列顺序
         */
        for(int i = 0;i<10;) {
            int n = rand.nextInt(10) ;
            if(n!=aNums[0]&&n!=aNums[1]&&n!=aNums[2]&&n!=aNums[3]&&n!=aNums[4]
                    &&n!=aNums[5]&&n!=aNums[6]&&n!=aNums[7]&&n!=aNums[8]) {
                aNums[i] = n ;
                mNums[i] = String.valueOf(n) ;
                i++ ;
            }
        }
    }
    
    private void initView(final Activity activity) {
        // i walks all twelve ids while t counts only digit keys, so t runs 0 to 9 over the ten
        // digit positions.
        for(int i=0,t=0;i<mKeyboardBtnIds.length;i++) {
            if(i==9) {
                final ImageButton button = (ImageButton) activity.findViewById(mKeyboardBtnIds[9]);
                button.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction()==MotionEvent.ACTION_DOWN) {
                            button.setImageBitmap(MyGetPicture.getBitmapPicture(activity,
                                    FusionField.mResPath+"a00000keyboard_down_btn_icon_press")) ;
                        }else if(event.getAction()==MotionEvent.ACTION_UP) {
                            button.setImageBitmap(MyGetPicture.getBitmapPicture(activity,
                                    FusionField.mResPath+"a00000keyboard_down_btn_icon")) ;
                            hideKeyBoard() ;
                            // 添加震动效果
                            mVibrator.vibrate(20l) ;
                        }
                        return false;
                    }
                }) ;
            }else if(i==11) {
                final ImageButton button = (ImageButton) activity.findViewById(mKeyboardBtnIds[11]);
                button.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction()==MotionEvent.ACTION_DOWN) {
                            button.setImageBitmap(MyGetPicture.getBitmapPicture(activity, 
                                    FusionField.mResPath+"a00000keyboard_delete_btn_icon_press")) ;
                        }else if(event.getAction()==MotionEvent.ACTION_UP) {
                            button.setImageBitmap(MyGetPicture.getBitmapPicture(activity, 
                                    FusionField.mResPath+"a00000keyboard_delete_btn_icon")) ;
                            // Text longer than one character loses its last character and the
                            // cursor moves to the end, e.g. "1234" becomes "123"; one character or
                            // none leaves an empty field.
                            if(mInputEditText.getText().length()>1) {
                                mInputEditText.setText(mInputEditText.getText().subSequence(0, mInputEditText.getText().length()-1)) ;
                                mInputEditText.setSelection(mInputEditText.getText().length());
                            }else {
                                mInputEditText.setText("") ;
                            }
                            // 添加震动效果
                            mVibrator.vibrate(20l) ;
                        }
                        // Returning false lets the view's own touch handling run too, and that
                        // handling is what detects the long press below.
                        return false;
                    }
                }) ;
                // A long press clears the field; its ACTION_UP still reaches the touch listener
                // above, which finds the text empty and sets it empty again.
                button.setOnLongClickListener(new OnLongClickListener() {  
                    @Override
                    public boolean onLongClick(View v) {
                        mInputEditText.setText("") ;
                        mInputEditText.setSelection(mInputEditText.getText().length());
                        // 添加震动效果
                        mVibrator.vibrate(20l) ;
                        return false;
                    }
                });
            }else {
                // temp is captured per key, so each click appends the digit that key shows.
                final String temp = mNums[t] ;
                Button button = (Button) activity.findViewById(mKeyboardBtnIds[i]) ;
                button.setText(temp) ;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputMethod(temp) ;
                        // 添加震动效果
                        mVibrator.vibrate(28l) ;
                    }
                }) ;
                t++ ;
            }

        }
    }

    private void showKeyBoard() {
        // While the keypad is visible, a second show does nothing, so the listener isn't told
        // twice.
        if(!isKeyBoardShowing) {
            mKeyBoardLayout.setVisibility(View.VISIBLE) ;
            isKeyBoardShowing = true ;
            // Slides the keypad up from half the parent's height below its place to its final
            // position over 200 ms.
            TranslateAnimation translate = 
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, 
                        Animation.RELATIVE_TO_PARENT,0, 
                        Animation.RELATIVE_TO_PARENT, 0.5f, 
                        Animation.RELATIVE_TO_PARENT, 0.0f) ;
            translate.setDuration(200l) ;
            mKeyBoardLayout.setAnimation(translate) ;
            mOnKeyboardListener.onKeyboardShowed() ;
        }
    }
    
    /**
     * 隐藏密码键盘
     */
    public void hideKeyBoard() {
        if(isKeyBoardShowing) {
            // The flag is cleared before the null check, so if no container was found the keypad
            // counts as hidden without the listener being told.
            isKeyBoardShowing = false ;
            // The reverse of the show animation: it moves the keypad down by half the parent's
            // height while the view is set to GONE.
            TranslateAnimation translate = 
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, 
                        Animation.RELATIVE_TO_PARENT,0,
                        Animation.RELATIVE_TO_PARENT, -0.0f, 
                        Animation.RELATIVE_TO_PARENT, 0.5f) ;
            translate.setDuration(200l) ;
            if(mKeyBoardLayout!=null) {
                mKeyBoardLayout.setAnimation(translate) ;
                mKeyBoardLayout.setVisibility(View.GONE) ;
                mOnKeyboardListener.onKeyboardHided() ;
            }
        }
    }
    
    /**
     * 判断密码键盘是否显示
     * @return true 显示  false 隐藏
     */
    public boolean isKeyboardShowing() {
        return isKeyBoardShowing ;
    }
    
    private void inputMethod(String num) {
        // The buffer is cleared and refilled from the current text, so no old input carries over;
        // "12" plus key 5 sets "125" with the cursor at the end, and no length limit is applied
        // here.
        mBuffer.setLength(0);
        mBuffer.append(mInputEditText.getText().toString());
        mBuffer.append(num);
        mInputEditText.setText(mBuffer.toString());
        mInputEditText.setSelection(mInputEditText.getText().length());
    }
    /**
     * 监听键盘显示事件
     */
    public interface OnKeyboardListener{
    	/**
    	 * 键盘显示的回调事件
    	 */
        public void onKeyboardShowed() ;
        /**
         * 键盘隐藏的回调事件
         */
        public void onKeyboardHided() ;
    }
}
