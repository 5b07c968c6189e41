/*
 * Shows the user's bound bank cards, read from the shared list FusionField.mBindCardInfo, as rows
 * with a checkbox each, and unbinds the checked cards on the server. The delete button calls
 * request() with the joined short card numbers and bank ids; requestContent() routes that to
 * deleteBindedCard(), which sends the server request and posts the outcome as a Message to
 * handlerMessage(). handlerMessage() removes the cards that were unbound from the shared list,
 * shows an alert and redraws the list. mSelectedCards is filled each time the checked boxes are
 * read and is what gets removed after a delete. Leaving compares the card count with a snapshot
 * taken in initData() to tell the previous page whether to refresh.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.bean.CardInfo;
import com.brilavia.interfaceVo.bankunbind.BankUnBindRequest;
import com.brilavia.interfaceVo.bankunbind.BankUnBindResponse;
import com.brilavia.interfaceVo.bankunbind.BankUnBindService;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.layout240_320.BindCardsLayout;
import com.brilavia.ui.layout480_800.TopLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定过银行卡列表页面
 */
public class BrilaviaBindCardsActivity extends BaseActivity implements View.OnClickListener
{
	//异常日志TAG
	private static final String TAG = ">>>>>QmoneyBindCardsActivity<<<<<";

	
	//handler消息-HandlerID，删除成功
	private static final int HANDLER_ID_DELETE_SUCCESS = 0;
	//handler消息-HandlerID，删除失败
	private static final int HANDLER_ID_DELETE_FAIL = 1;
	//handler消息-HandlerID，刷新银行卡列表
	private static final int HANDLER_ID_REFRESH_CARDS_LIST = 2;
	//handler消息-HandlerID，同时删除多张成功
	private static final int HANDLER_ID_DELETE_SUCCESS_MULTI = 4;
	
	//删除银行卡的请求标识
	private static final int HANDLER_METHOD_ID_DELETE_CARD = 1000;
	
	//删除之前的绑定卡的数目
	private int mBindCardsNumBeforeDelete;
	
	
	//上层页面传递过来的卡信息
	private CardInfo mCardInfo;
	
	//返回按钮
	private TextView mBackBtn;
	//取消按钮
	private TextView mCancelBtn;
	//设置按钮
	private TextView mSettingBtn;
	//确认删除按钮
	private Button mSureDeleteButton;
	//“重新绑卡”按钮
	private Button mUseNewCardToPayBtn;
	//绑定卡列表布局
	private LinearLayout mBankListLayout;
	//没有银行卡时展示的textview
	private TextView mNoBindCardsMsgTextView;
	//滚动布局
	private ScrollView mBankListScrollView;
	//绑定卡列表的checkBox
	private CheckBox[] mBankListCheckBoxBtns = null;
	//选中的银行卡列表
	private List<CardInfo> mSelectedCards = new ArrayList<CardInfo>();

	/**
	 * Handles the messages that deleteBindedCard() posts after the unbind request, plus the
	 * list-refresh message that the delete cases post to themselves once the shared list has
	 * changed.
	 */
	@Override
	public void handlerMessage(Message msg)
	{
		
		switch (msg.what) 
		{
			// Every selected card was unbound, so all of mSelectedCards comes out of the shared
			// list before the refresh redraws it.
			case HANDLER_ID_DELETE_SUCCESS: //删除成功
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(this, "", "删除成功", null).show();
				//删除成功移除绑卡列表中变更
				FusionField.mBindCardInfo.removeAll(mSelectedCards);
				sendEmptyMessage(HANDLER_ID_REFRESH_CARDS_LIST);
				break;
				
			case HANDLER_ID_DELETE_FAIL: //删除失败
				dismissWaitingDialog();
				// Here msg.obj holds the server's response message text.
				CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
				break;
			case HANDLER_ID_REFRESH_CARDS_LIST: //刷新银行卡列表
				
				// Redraws from the shared list as it now stands, so an empty list after deletion
				// switches the page to the no-cards state.
				if(!FusionField.mBindCardInfo.isEmpty()) 
				{
					//刷新listView
					showBankListByQueryResult();
				}
				else
				{
					//刷新没有银行卡的联网结果
					showNoBindCardMsg();
				}
 				break;
				
			// mSelectedCards is trimmed inside analysisUnBindResult() before removeAll below, so
			// cards that failed stay in the shared list.
			case HANDLER_ID_DELETE_SUCCESS_MULTI: //多张卡同时删除，部分删除成功部分删除失败
				
				dismissWaitingDialog();
				// Returns the last four digits of each failed card, each followed by '#', e.g.
				// "5678#1234#"; an empty string means every card reported success.
				String fail = analysisUnBindResult((BankUnBindResponse) msg.obj);
				
				if(!TextUtils.isEmpty(fail)) 
				{
					// String.split drops trailing empty strings, so "5678#1234#" gives two entries
					// and builds "您尾号为5678 、 1234的卡解除绑定失败，请稍后再试".
					String [] failList = fail.split("#");
					if(failList!=null&&failList.length>0) 
					{
						StringBuilder tmp = new StringBuilder();
						tmp.append("您尾号为");
						for(int i=0;i<failList.length;i++)
						{
							if(i<failList.length) 
							{
								tmp.append(failList[i]);
								if(i!=failList.length-1)
								{
									tmp.append(" 、 ");
								}
							}
						}
						CommonUtils.getAlertDialog(this, "", tmp.append("的卡解除绑定失败，请稍后再试").toString(), null).show();
					}
				}
				else
				{
					// Per-card results were returned but none of them failed, so this counts as a
					// full success.
					CommonUtils.getAlertDialog(this, "", "删除成功", null).show();
				}
				FusionField.mBindCardInfo.removeAll(mSelectedCards);
				sendEmptyMessage(HANDLER_ID_REFRESH_CARDS_LIST);
				break;
				
			case 1110: //网络连接错误
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
				
				break;
			default:
				
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		//初始化数据
		initData();
		//初始化界面布局
		initView();
		//初始化控件监听器
		initListener();
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		
		mActivityManager.pushActivity(this);
		
		// Picks the screen layout by testing width and height limits in order, and the first match
		// wins. For example, 480x854 fails the 480x800 test because 854 > 800 and gets the 480_854
		// layout; 600x1024 fails 640x960 because 1024 > 960. Any screen bigger than 800x1280 falls
		// back to the 800_1280 layout.
		if(FusionField.mScreenWidth<=240&&FusionField.mScreenHeight<=320)
		{
			setContentView(new BindCardsLayout().getBindCardsLayout(this));
		}
		else if(FusionField.mScreenWidth<=320&&FusionField.mScreenHeight<=480)
		{
			setContentView(new com.brilavia.ui.layout320_480.BindCardsLayout().getBindCardsLayout(this));
		}
		else
		if ((FusionField.mScreenWidth<= 480&&FusionField.mScreenHeight <= 800))
		{
			setContentView(new com.brilavia.ui.layout480_800.BindCardsLayout().getBindCardsLayout(this));
		}
		else
		if ((FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854))
		{
			setContentView(new com.brilavia.ui.layout480_854.BindCardsLayout().getBindCardsLayout(this));
		}
		else
		if ((FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960))
		{
			setContentView(new com.brilavia.ui.layout540_960.BindCardsLayout().getBindCardsLayout(this));
			
		}else
			if ((FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960))
			{
				setContentView(new com.brilavia.ui.layout640_960.BindCardsLayout().getBindCardsLayout(this));
				
			}
		else
		if ((FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024))
		{
			setContentView(new com.brilavia.ui.layout600_1024.BindCardsLayout().getBindCardsLayout(this));
		}
		else
		if ((FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280))
		{
			setContentView(new com.brilavia.ui.layout720_1280.BindCardsLayout().getBindCardsLayout(this));
		}
		else
		if ((FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280))
		{
			setContentView(new com.brilavia.ui.layout800_1280.BindCardsLayout().getBindCardsLayout(this));
		}
		else 
		{
			setContentView(new com.brilavia.ui.layout800_1280.BindCardsLayout().getBindCardsLayout(this));
		}
		
		//获取上层页面传递过来的数据
		Bundle bundle = getIntent().getExtras();
		// The "cardInfo" extra is optional; without extras mCardInfo stays null.
		if(bundle!=null)
		{
			mCardInfo = (CardInfo) bundle.getSerializable("cardInfo");
		}
		// Snapshot of the card count, compared in backToFrontPage() to decide whether the previous
		// page must reload its list.
		mBindCardsNumBeforeDelete = FusionField.mBindCardInfo.size();
	}

	/**
	 * 初始化界面布局
	 */
	private void initView() 
	{
		
		// These ids are looked up the same way whichever layout class built the content view
		// above.
		mBackBtn = (TextView) findViewById(TopLayout.TOP_BACK_BTN_ID);
		mCancelBtn = (TextView) findViewById(TopLayout.TOP_CANCEL_BTN_ID);
		mSettingBtn = (TextView) findViewById(TopLayout.TOP_SETTING_BTN_ID);
		
		mBackBtn.setVisibility(View.VISIBLE);
		mCancelBtn.setVisibility(View.GONE);
		mSettingBtn.setVisibility(View.GONE);
		
		mSureDeleteButton = (Button) findViewById(BindCardsLayout.SURE_DELETE_BTN_ID);
		// Stays disabled until refreshBottomBtn() finds at least one checked card.
		mSureDeleteButton.setEnabled(false);//开启是不可点击状态
		mUseNewCardToPayBtn = (Button) findViewById(BindCardsLayout.USE_NEW_CARD_BTN_ID);
		mBankListLayout = (LinearLayout) findViewById(BindCardsLayout.BANK_LIST_LAYOUT_ID);
		mBankListScrollView = (ScrollView) findViewById(BindCardsLayout.SCROLL_VIEW_ID);
		mNoBindCardsMsgTextView = (TextView) findViewById(BindCardsLayout.NO_BIND_CARDS_TEXT_ID);
		//刷新列表
		if(FusionField.mBindCardInfo.isEmpty())
		{
			//刷新没有银行卡的联网结果
			showNoBindCardMsg();
		}
		else
		{
			//刷新listView
			showBankListByQueryResult();
		}
		
	}

	/**
	 * 初始化控件监听器
	 */
	private void initListener() {
		
		mBackBtn.setOnClickListener(BrilaviaBindCardsActivity.this);
		mUseNewCardToPayBtn.setOnClickListener(BrilaviaBindCardsActivity.this);
		mSureDeleteButton.setOnClickListener(BrilaviaBindCardsActivity.this);
		
	}

	/**
	 * The three cases match the buttons registered in initListener().
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
			case TopLayout.TOP_BACK_BTN_ID: //返回
				backToFrontPage();
				break;
			case BindCardsLayout.USE_NEW_CARD_BTN_ID: //使用新卡支付
				jumpToUseNewCardPage();
				break;
			case BindCardsLayout.SURE_DELETE_BTN_ID: //确认删除
				String[] shortPanAndBankId = getSelectdShortsPanAndBankIds();
				// Both joined strings are empty when nothing is checked; the button is normally
				// disabled then, but this still guards the click.
				if(TextUtils.isEmpty(shortPanAndBankId[0])||TextUtils.isEmpty(shortPanAndBankId[1])) 
				{
					CommonUtils.getAlertDialog(this, "", "请选择您要删除的银行卡", null).show();
				}
				else
				{
					showWaitingDialog("删除中，请稍候...");
					// The array passed here comes back as obj in requestContent(), index 0 holding
					// the short card numbers and index 1 the bank ids.
					request(shortPanAndBankId, "删除中，请稍候...", HANDLER_METHOD_ID_DELETE_CARD);
				}
				break;
				
			default:
				
				break;
		}
	}
	
	/**
	 * 查询银行列表之后初始化某个数据
	 */
	private void initDataAfterQuery()
	{
		// Makes the first card in the shared list the current card, leaving mCardInfo unchanged
		// when the list is empty or its first entry is null.
		if(!FusionField.mBindCardInfo.isEmpty())
		{
			CardInfo tmp = FusionField.mBindCardInfo.get(0);
			if(tmp!=null)
			{
				mCardInfo = tmp;
			}
		}
	}
	
	
	/**
	 * 显示平台返回的绑定卡列表
	 */
	private void showBankListByQueryResult()
	{
		// New checkboxes are created on every redraw, so earlier check states are lost; index i of
		// this array always matches index i of the shared list, which
		// getSelectdShortsPanAndBankIds() relies on.
		mBankListCheckBoxBtns = new CheckBox[FusionField.mBindCardInfo.size()];

	     //动态代码方式设置ListView每条的内容
	 	//define Layout
	 	RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 90);
	 	LayoutParams dividerParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
	 	LayoutParams checkBoxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 	LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 	LayoutParams cardTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	 	int textSize = 14;
		iconParams.leftMargin = 10;
		cardTextParams.leftMargin = 14;
	 	
		// Row height, icon size, margins and text size follow the screen size, using the same kind
		// of width/height limits as initData(); screens above 480x800 get 100-pixel rows and
		// 18-point text.
		if(FusionField.mScreenWidth <= 240&&FusionField.mScreenHeight <= 320)
		{
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 50);
			iconParams.leftMargin = 6;
			cardTextParams.leftMargin = 8;
		}
	 	else if(FusionField.mScreenWidth <= 320&&FusionField.mScreenHeight <= 480)
	 	{
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 60);
			iconParams = new LayoutParams(32, 32);
			iconParams.leftMargin = 6;
			cardTextParams.leftMargin = 8;
		} else 
		if(FusionField.mScreenWidth <= 480&&FusionField.mScreenHeight <= 800 )
		{
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 90);
			iconParams.leftMargin = 10;
			cardTextParams.leftMargin = 14;
			textSize = 16;
		} else
		if(FusionField.mScreenWidth <= 800&&FusionField.mScreenHeight <= 1280)
	 	{
			iconParams = new LayoutParams(54, 54);
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 100);
			iconParams.leftMargin = 14;
			cardTextParams.leftMargin = 18;
			textSize = 18;
	 	} else 
		{
			iconParams = new LayoutParams(54, 54);
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 100);
			iconParams.leftMargin = 14;
			cardTextParams.leftMargin = 18;
			textSize = 18;
	 	}
	 	
	 	//define selected checkBox
	 	for (int i = 0; i < FusionField.mBindCardInfo.size(); i++) 
	 	{
	 		mBankListCheckBoxBtns[i] = new CheckBox(this);
		}
	    //remove old data
	    mBankListLayout.removeAllViews();
	    //add data
	     for(int i=0;i<mBankListCheckBoxBtns.length;i++)
	     {
	    	 CardInfo cardItem = FusionField.mBindCardInfo.get(i);
	    	 
	         //selected checkBox Listener
	    	 CheckBox checkBox = mBankListCheckBoxBtns[i];
	    	 checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    	 {
				
				// Every check or uncheck re-reads all boxes so the delete button's enabled state
				// matches the current selection.
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) 
				{
					
					//刷新确认删除按钮的状态
					refreshBottomBtn();
				}
			});
	    	 
	    	 LinearLayout subLayout = new LinearLayout(this);
	    	 subLayout.setBackgroundColor(0xFFFFFFFF);
	    	 subLayout.setOrientation(LinearLayout.HORIZONTAL);
	    	 subLayout.setPadding(10, 0, 12, 0);
	    	 subLayout.setGravity(Gravity.CENTER_VERTICAL);
	    	 subLayout.addView(checkBox,checkBoxParams);
	    	 
	         // 银行图标
	         ImageView iv = new ImageView(this);
	         // The icon is looked up by resource name, "bank_" plus the lower-cased bank id, under
	         // FusionField.mResPath.
	         iv.setImageBitmap(MyGetPicture.getBitmapPicture(this, FusionField.mResPath + "bank_" + cardItem.getCardBankId().toLowerCase()));
	         subLayout.addView(iv,iconParams);
	               
	         // 银行卡号
	         TextView textView = new TextView(this);
	         textView.setText(CommonUtils.getFormatedCardInfo(cardItem));
	         textView.setTextSize(textSize);
	         textView.setTextColor(0xFF404040);
	         textView.setGravity(Gravity.CENTER_VERTICAL);
	         subLayout.addView(textView,cardTextParams);
	    
	    	 // A divider goes before every row except the first, so dividers only appear between
	    	 // rows.
	    	 if(i>0&&i<mBankListCheckBoxBtns.length)
	         {
	         	//分割线
	         	TextView grayLineView = new TextView(this);
	         	grayLineView.setBackgroundColor(0xFFCFCFCF);
	         	mBankListLayout.addView(grayLineView,dividerParams);
	         }
	         mBankListLayout.addView(subLayout,rowParams);
		}
		//刷新确认删除按钮的状态
		refreshBottomBtn();
	}
	
	
	/**
	 * 刷新确认删除按钮的状态
	 */
	private void refreshBottomBtn() 
	{
		
		// Reading the selection also rebuilds mSelectedCards as a side effect.
		String[] shortPanAndBankId = getSelectdShortsPanAndBankIds();
		
		if(!TextUtils.isEmpty(shortPanAndBankId[0])&&!TextUtils.isEmpty(shortPanAndBankId[1])) 
		{
			mSureDeleteButton.setEnabled(true);
		}
		else
		{
			mSureDeleteButton.setEnabled(false);
		}
	}

	
	/**
	 * 显示没有绑定卡信息
	 */
	private void showNoBindCardMsg()
	{
		// With no cards left, the list, delete button and back button are hidden, so adding a new
		// card is the only action left on the page.
		mNoBindCardsMsgTextView.setVisibility(View.VISIBLE);
		mBankListScrollView.setVisibility(View.GONE);
		mUseNewCardToPayBtn.setVisibility(View.VISIBLE);
		mSureDeleteButton.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
			//没有绑定卡时拦截返回键
			if(FusionField.mBindCardInfo.size() <= 0)
			{
				  return true;
			}
			else
            {
				//返回绑定卡支付页面
				backToFrontPage();
            }
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回到前页，根据绑定卡数目是否变化判断是否要重新刷新列表
	 * 
	 */
	private void backToFrontPage() 
	{
		Intent intent = new Intent(BrilaviaBindCardsActivity.this, BrilaviaBindPayActivity.class);
		
		// True when the card count changed while on this page, e.g. 3 cards before and 2 after a
		// delete.
		boolean isNeedRefresh = (mBindCardsNumBeforeDelete != FusionField.mBindCardInfo.size());
		     
		Bundle bundle = new Bundle();
		bundle.putBoolean("isNeedRefreshBindCardsList", isNeedRefresh);
		intent.putExtras(bundle);
		// Sends back RESULT_CANCELED even on a normal return; the previous page reads the refresh
		// flag from the extras.
		setResult(RESULT_CANCELED, intent);
		mActivityManager.popActivity(BrilaviaBindCardsActivity.this);
		System.gc();
		finish();
	}
	
	
	
	/**
	 * 获取选中的短卡号和银行Id
	 * 
	 * @return 以#分隔的短卡号和银行Id
	 */
	private String[] getSelectdShortsPanAndBankIds() 
	{

		// Builds two parallel '#'-joined strings in list order. For example, with rows 0 and 2
		// checked and short numbers "1234" and "5678", the result is {"1234#5678", bankId0 + "#" +
		// bankId2}.
		StringBuffer shortPanBuffer = new StringBuffer();
		StringBuffer bankIdBuffer = new StringBuffer();
		
		// When the shared list is empty the loop is skipped, mSelectedCards is left as it was, and
		// two empty strings are returned.
		if(!FusionField.mBindCardInfo.isEmpty())
		{
			mSelectedCards.clear();
			int j = 0;
			//通过checkBox 判断用户选中的卡，获取到所选中的CardShortPan和BankId
			for (int i = 0; i < mBankListCheckBoxBtns.length; i++) 
			{
				CardInfo tmp = FusionField.mBindCardInfo.get(i);
				if (mBankListCheckBoxBtns[i].isChecked()) 
				{
					//存放选中卡
					mSelectedCards.add(tmp);
					// j counts the checked cards, so only the first one is added without a leading
					// '#'.
					if(j==0)
					{
						bankIdBuffer.append(tmp.getCardBankId());
						shortPanBuffer.append(tmp.getCardShortPan());
					}
					else
					{
						bankIdBuffer.append("#").append(tmp.getCardBankId());
						shortPanBuffer.append("#").append(tmp.getCardShortPan());
					}
					j++;
				}
			}
		}
		
		return new String[]{shortPanBuffer.toString() , bankIdBuffer.toString()};
	}
	
	
	/**
	 * 删除已绑定的卡信息
	 * 
	 * @param cardShortPan
	 * @param cardBankId
	 */
	private void deleteBindedCard(String cardShortPan, String cardBankId) 
	{

		BankUnBindService bankUnBindService = new BankUnBindService();
		BankUnBindRequest bankUnBindRequest = new BankUnBindRequest();
		
		//设置通用请求数据
		CommonUtils.initCommonRequestData(this, "M008", bankUnBindRequest);
		
		
		// A '#' means more than one card was selected, so the plural request fields carry the
		// joined lists; a single card uses the singular fields.
		if(cardShortPan.contains("#"))
		{
			bankUnBindRequest.setShortPans(cardShortPan);
			bankUnBindRequest.setBankIds(cardBankId);
		}
		else
		{
			bankUnBindRequest.setShortPan(cardShortPan);
			bankUnBindRequest.setBankId(cardBankId);
		}

		// The response returned by getResponse() decides which message the handler gets.
		BankUnBindResponse bankUnBindResponse = bankUnBindService.getResponse(bankUnBindRequest, FusionField.mServerUrl);
		
		Message msg = new Message();
		// Only the response code "00" counts as success; any other code sends the server's message
		// text to the failure branch.
		if ("00".equals(bankUnBindResponse.getResponseCode())) 
		{
			String tmp = bankUnBindResponse.getUnbindResults();
			String[] sarray = null;
			// With no per-card results, the request is treated as a full success.
			if(TextUtils.isEmpty(tmp))
			{
			}
			else
			{
				sarray = tmp.split("#");
			}
			if(sarray==null||sarray.length==0) //全部删除成功
			{
				msg.what = HANDLER_ID_DELETE_SUCCESS;
				sendMessage(msg);
			} else //逐张分析解除绑定结果
			{
				// The whole response goes to the handler, which passes it to
				// analysisUnBindResult() to find the cards that failed.
				msg.obj = bankUnBindResponse;
				msg.what = HANDLER_ID_DELETE_SUCCESS_MULTI;
				sendMessage(msg);
			}
		} 
		else 
		{
			msg.obj = bankUnBindResponse.getResponseMsg();
			msg.what = HANDLER_ID_DELETE_FAIL;
			sendMessage(msg);
		}
	}

	/**
	 * 分析每张卡的解除绑定结果，结果为1表示解除绑定成功
	 * 
	 * @param bankUnBindResponse
	 * @return 解除绑定失败的卡号后四位，以#分隔
	 */
	private String analysisUnBindResult(BankUnBindResponse bankUnBindResponse) 
	{

		String[] sCarkUnBindResults = null;	//解除绑定结果
		String[] sCardBankIds = null; //银行id
		String[] sCardShortPan = null; //短卡号
		
		String tmp = bankUnBindResponse.getUnbindResults();
		if(TextUtils.isEmpty(tmp))
		{
		}
		else
		{
			// The results, bank ids and short numbers are three parallel '#'-separated lists, so
			// entry i of each describes the same card.
			sCarkUnBindResults = tmp.split("#");
		}
		tmp = bankUnBindResponse.getBankIds();
		if(TextUtils.isEmpty(tmp))
		{
		}
		else
		{
			sCardBankIds = tmp.split("#");
		}
		tmp = bankUnBindResponse.getShortPans();
		if(TextUtils.isEmpty(tmp))
		{
		}
		else
		{
			sCardShortPan = tmp.split("#");
		}
		
		StringBuffer returnBuffer = new StringBuffer();
		// For example, results "1#0" with short numbers "1111#5678" marks only the second card as
		// failed, so the method returns "5678#".
		for (int i = 0; i < sCarkUnBindResults.length; i++) 
		{
			String sCarkUnBindResult = sCarkUnBindResults[i];
			String scardShortPan = sCardShortPan[i];
			String scardBankId = sCardBankIds[i];
			if(!"1".equals(sCarkUnBindResult))//删除失败
			{
				CardInfo del = null;
				// Finds the selected card with the same bank id and short number, so that
				// handlerMessage's removeAll leaves it in the shared list.
				for (CardInfo cardInfo : mSelectedCards) 
				{
					if(cardInfo.getCardBankId().equals(scardBankId)&&cardInfo.getCardShortPan().equals(scardShortPan)) 
					{
						//删除失败 的选中卡
						del = cardInfo;
					}
				}
				if(del!=null) 
				{
					mSelectedCards.remove(del);
				}
				// Keeps only the last four characters of the short number, each followed by '#',
				// which is what handlerMessage splits to build its alert.
				returnBuffer.append((scardShortPan.substring(scardShortPan.length()-4))).append("#");
			}
		}
		
		return returnBuffer.toString();
	}

	/**
	 * Called back for requests started with request(); the method id chooses the handler, and for
	 * deletion obj is the two-string array built in onClick().
	 */
	@Override
	public void requestContent(Object obj, int methodID) 
	{
		
		switch (methodID) 
		{
			case HANDLER_METHOD_ID_DELETE_CARD:
				
				String[] sShortsPanAndBankId = (String[]) obj;
				deleteBindedCard(sShortsPanAndBankId[0], sShortsPanAndBankId[1]);
				break;
	
			default:
				break;
		}
	}
	
	/**
	 *  跳转到“使用新卡支付”界面
	 */
	private void jumpToUseNewCardPage()
	{
		// Closes the other activities on the stack, keeping only ones of this class, before
		// opening the order form and finishing this page.
		mActivityManager.popAllActivityExceptOne(BrilaviaBindCardsActivity.class);
		Intent intent = new Intent(BrilaviaBindCardsActivity.this, BrilaviaOrderFormActivity.class);
		Bundle bundle = new Bundle();
		// The new page gets the current order from FusionField.orderInfo under the "orderInfo"
		// key.
		bundle.putSerializable("orderInfo",FusionField.orderInfo);
		intent.putExtras(bundle);
		startActivity(intent);
		System.gc();
		finish();
	}
}
