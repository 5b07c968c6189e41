/*
 * Holds the Chinese user-facing texts of a card-payment interface as public fields of one class,
 * so labels, prompts, errors and agreement texts are read by field name. The class has no methods
 * and no behaviour. Its only state is these fields, fixed when the class initializes, except that
 * the non-final ones can be reassigned by any code. A few values are java.util.Formatter patterns
 * with positional %1$s slots that the reader fills in. The three agreement bodies are long
 * literals joined with + and laid out with \t and \n. The block comments mark which screen each
 * group serves.
 */
package com.brilavia.ui;

/**
 * Every member is a field. Nothing here checks, formats or joins the texts, so any substitution or
 * concatenation is done by the code that reads them.
 */
public class StringClass {
	
	/**
	 * 通用
	 * **/
	
	public static final String COMMON_TEXT_CANCEL="取消";
	
	/**
	 * A static final String set from a literal is a compile-time constant, so Java copies its text
	 * into each class that reads it. An edit shows up only where those readers are recompiled.
	 */
	public static final String COMMON_TEXT_SURE="确定";
	
	public static final String COMMON_TEXT_BACK="返回";
	
	public static final String ERROR_MSG_TITLE="错误提示";
	
	public static final String ERROR_NET="网络连接错误，请稍候重新尝试";
	
	/**
	 * Holds only the unit word, with no number or space, so an amount goes directly before it:
	 * "12.50" + MONEY_UNIT reads "12.50元".
	 */
	public static final String MONEY_UNIT="元";
	/**
	 * 通用
	 * **/
	
	
	/**
	 * 绑定卡添加新卡页面
	 * **/
	public static final String BIND_CARDS_ADD_NEW_CARDS_BTN_TEXT="添加新银行卡";
	
	
	/**
	 * 绑定卡添加新卡页面
	 * **/
	
	
	/**
	 * 绑定卡添加列表页面
	 * **/
	public static final String BIND_CARDS_LIST_SURE_DELETE="删除绑定卡";
	
	/**
	 * Same text as BIND_CARDS_ADD_NEW_CARDS_BTN_TEXT but a separate field. Changing one leaves the
	 * other as it is.
	 */
	public static final String BIND_CARDS_LIST_USE_NEW_CARD="添加新银行卡";
	
	public static final String BIND_CARDS_LIST_CHOOSE_YOUR_CARD="请选择您要使用的银行卡";
	
	/**
	 * Has no placeholder and no trailing space, so text joined after it runs straight on. prefix +
	 * "1234" + BIND_CARDS_DELETE_SUFFIX reads "您尾号为1234的卡解除绑定失败，请稍后再试".
	 */
	public static final String BIND_CARDS_DELETE_PREFIX="您尾号为";
	
	public static final String BIND_CARDS_DELETE_SUFFIX="的卡解除绑定失败，请稍后再试";
	
	public static final String BIND_CARDS_NO_CARDS="无绑定银行卡，请添加新银行卡！";
	
	/**
	 * 绑定卡添加列表页面
	 * **/
	
	
	/**
	 * 删除卡页面
	 * **/
	public static final String DELETE_CARD_PAGE_CHOOSE_DELETE_CARD="请选择您要删除的银行卡";
	public static final String DELETE_CARD_PAGE_DELETEING="删除中，请稍候...";
	public static final String DELETE_CARD_PAGE_DELETEING_SUCCESS="删除成功";
	
	
	
	/**
	 * 二所支付页面
	 * **/
	
	/**
	 * 快捷支付页面
	 * **/
	public static final String SECOND_PAY_LAYOUT_MERCHANT_NAME="商户名称：";
	
	/**
	 * Each label in this group carries its own trailing colon, so a value is appended directly
	 * with no separator. For example, SECOND_PAY_LAYOUT_ORDER_NUM + "A1" reads "订单号：A1".
	 */
	public static final String SECOND_PAY_LAYOUT_PRODUCT_NAME="商品名称：";
	
	public static final String SECOND_PAY_LAYOUT_TOTAL_PRICE="商品价格：";
	
	public static final String SECOND_PAY_LAYOUT_ORDER_NUM="订单号：";
	
	public static final String SECOND_PAY_LAYOUT_ORDER_TIME="时间：";
	
	public static final String SECOND_PAY_LAYOUT_ORDER_ADRESS="配送地址：";
	
	public static final String SECOND_PAY_LAYOUT_PHONE_NUM="手机号:";
	
	public static final String SECOND_PAY_LAYOUT_CARD_NUM="卡号:";
	
	public static final String SECOND_PAY_LAYOUT_GET_SMS_CODE="获取短信验证码";
	
	/**
	 * A Formatter pattern with one positional slot. String.format(SECOND_PAY_CARD_LAST_NUM,
	 * "6789") gives "(尾号6789)", and a null argument is rendered by %s as "null".
	 */
	public static final String SECOND_PAY_CARD_LAST_NUM="(尾号%1$s)";
	
	public static final String SECOND_PAY_LAYOUT_CHOOSE_OTHER_BANK="选择其他银行卡";

	public static final String SECOND_PAY_LAYOUT_LASTEST_CARD="您最近一次使用的银行卡";
	
	public static final String SECOND_PAY_LAYOUT_CVV2_BEHIND_CARD="信用卡背面签名栏后三位数字";

	public static final String SECOND_PAY_HAS_NO_CHOOSED_BING_CARD="暂无选定绑定卡";
	
	public static final String SECOND_PAY_HAS_NO_BING_CARD="暂无绑定卡";
	
	public static final String SECOND_PAY_NO_BING_CARD="您还没绑定任何卡";
	
	public static final String SECOND_PAY_CHOOSE_CARD="请选择您所要使用的信用卡";
	
	public static final String SECOND_PAY_NOT_SUPPORT_CARD="暂不支持您最近绑定的卡";
	
	public static final String SECOND_PAY_LAYOUT_HAD_NOT_BIND_CARD="您还没有绑定卡";
	
	public static final String SECOND_PAY_CHANGE_OR_BIND_CARD="请重新选择一张卡或绑定一张卡";
	
	public static final String SECOND_PAY_SUBMITING="正在提交，请稍候...";
	
	public static final String SECOND_SUBMIT_PAY_FAIL="提交支付失败";
	/**
	 * 快捷支付页面
	 * **/
	
	
	/**
	 * 快捷支付协议页面
	 * **/
	public static final String SECOND_PAY_AGREEMENT_TITLE="快捷支付协议";

	/**
	 * 快捷支付协议页面
	 * **/
	

	/**
	 * 支付结果
	 * **/

	public static final String SECOND_PAY_SUCESS="支付成功";
	
	/**
	 * Same text as FSIRT_PAY_DETAIL_REQUEST_MSG_PAY_FAIL below. The two are independent constants,
	 * so they must be edited together to stay equal.
	 */
	public static final String SECOND_PAY_FAIL="支付失败";
	
	/**
	 * Same text as RESPONSE_MSG_99 below, held in a separate field.
	 */
	public static final String SUMMIT_PAY_FAIL_100="交易失败，银行系统异常";
	/**
	 * 支付结果
	 * **/
	
	
	/**
	 * 二所支付页面
	 * **/
	
	
	
	public static String card_number="卡号";
	/**
	 * Like card_number above, the fields without final in this class are ordinary mutable statics.
	 * Any code may assign a new text, and every later read in the process sees it. Because they
	 * are not compile-time constants, readers fetch the current value at run time.
	 */
	public static String check_name="实名验证";
	public static String input_passwordcard_number="请输密保卡以下对应数字";
	public static String input_Uword="请输入您的U盾口令";

	/**
	 * Same text as SECOND_PAY_LAYOUT_GET_SMS_CODE, in a separate field.
	 */
	public static String get_check_number = "获取短信验证码";
	public static String next_step="下一步";
	public static String read_accept="我已阅读并接受";
	public static String welcome_text="欢迎使用快钱支付!";
	public static String agreement_title="用户隐私协议";
	public static String papers_type="证件类型";
	/**
	 * The run of spaces between the two characters is part of the value and pads the label. A
	 * trimmed copy, or a comparison with "姓名", will not match it.
	 */
	public static String person_name="姓         名";
	
	/**
	 * The leading ">" and the inner spaces are part of the value, not markup.
	 */
	public static String register=">注     册";
	public static String username_edit="手机号/Email";
	public static String password_edit="密码";
	public static String edit_card_text="借记卡卡号";
	//个人、账户信息
	public static String person_info="个人信息";
	public static String account_info="账户信息";
	public static String privaca_agreement="阅读《隐私协议》";
	
		/**
		 * By its text this is the system-busy message, while the connection-timeout wording is in
		 * INTERNRT_CONNECT_ERROR. Choose between the two by text, not by name.
		 */
		public static final String  INTERNRT_TIME_OUT="系统繁忙，请稍后再试";
	
		public static final String  INTERNRT_CONNECT_ERROR="连接超时，请稍后重新尝试";
	
	public static String paymoney_prompt="网关支付金额超限，请使用快钱支付";
	public static final String err_no_peer_certificate="快钱公钥证书验证失败";
	public static final String error_system="对不起，系统故障请重试！";
	public static String error_text="尊敬的个人数字证书用户 , 您好 , 很抱歉暂时不能在手机上安装个人证书。";
	
	public static final String app_authfailure="鉴权失败";
	/**
	 * The spaces inside make this value differ from COMMON_TEXT_SURE, although both show the same
	 * two characters.
	 */
	public static final String app_confirm="确    定";
	public static final String app_waiting="请稍候...";
	
	public static final String credit_cardid_valid="身份证号格式不正确";
	/**
	 * The bounds 12 and 19 exist only inside this text. Any length check that shows this message
	 * must use the same bounds for the message to stay accurate.
	 */
	public static final String credit_cardno_length="请输入12~19位的全数字卡号";
	public static final String credit_cndate_valid="请输入4位有效日期";
	/**
	 * The range of 3 to 4 digits lives only in the text, just as the card-number bounds do above.
	 */
	public static final String credit_cvv2_length="请输入3~4位的CVV2编码";
	public static final String credit_ma_noexist="用户标示输入错误，请核对后重新输入";
	/**
	 * The embedded \n splits the message over two lines. Three bytes per Chinese character is the
	 * UTF-8 size, so a 7-character name is 7 × 3 = 21 bytes and exceeds the stated 20.
	 */
	public static final String credit_name_length="您输入的姓名已超过20个字节\n(一个汉字为三个字节)";
	public static final String credit_name_valid="姓名格式不正确";
	public static final String credit_phoneno_valid="手机号码格式不正确";
	
	/**
	 * username and register_name hold the same text as two separate mutable fields. Assigning one
	 * does not change the other.
	 */
	public static String username="用户名"; 
	public static String register_name="用户名"; 
	public static String register_remind="填入银行卡信息，目前只开通了工行的实名验证（免费），请填入以上银行的任一借记卡信息"; 
	public static String register_password="密码"; 
	public static String affirm_password="确认密码";
		
		/**
		 * From here the fields are final again, so the compile-time-constant rule above applies to
		 * them.
		 */
		public static final String FSIRT_PAY_LAYOUT_CHOOSE_CARD="请选择银行";
		
		public static final String FSIRT_PAY_LAYOUT_TIPS_TEXT="请按提示完成支付操作";
		
		public static final String FSIRT_PAY_LAYOUT_INPUT_CARD_NUM="输入银行卡号";
		
		public static final String FSIRT_PAY_LAYOUT_NEXT_BTN_TEXT="下一步";
		
		public static final String FSIRT_PAY_DEBIT_CARD="借记卡";
		
		public static final String FSIRT_PAY_CREDIT_CARD="信用卡";
		
		/**
		 * The argument lands right after 支付, with no space or punctuation on either side, so any
		 * unit or separator must be inside the passed string.
		 */
		public static final String FSIRT_PAY_PAY_RESULT_TEXT="您已经成功支付%1$s感谢您使用快钱支付";
		
		/**
		 * The slot sits mid-sentence. The formatter neither masks nor reshapes the number, and
		 * whatever string is passed appears verbatim.
		 */
		public static final String FSIRT_PAY_PAY_LAYOUT_TOP_TEXT="已向手机%1$s发送短信验证码，请输入您收到的验证码以完成身份验证";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_CVV2="CVV2";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_NAME="姓名";
		
		/**
		 * The hint asks for month then year, two digits each, giving four digits in all. This
		 * agrees with the four-digit rule stated in credit_cndate_valid.
		 */
		public static final String FSIRT_PAY_DETAIL_LAYOUT_VALID_DATE_EDITTEXT_HINT="MMYY (例：2014年7月 0714)";
		
		/**
		 * Describes the same four-digit MMYY entry as the hint above, with the slash of the
		 * printed date left out.
		 */
		public static final String FSIRT_PAY_DETAIL_LAYOUT_VALID_DATE="卡正面有效期，如05/15就输入0515";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_ID_NUM="身份证号码";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_PHONE_NUM="银行预留手机号";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_PHONE_NUM_EDITTEXT_HINT="请输入银行预留的手机号";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_NAME_EDITTEXT_HINT="请输入真实姓名";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_IDENTITY_CARD_NUM_EDITTEXT_HINT="请输入身份证号";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_SMS_CODE_EDITTEXT_HINT="输入验证码";
		
		/**
		 * The slot takes the remaining seconds. %s accepts an Integer through its toString, so
		 * String.format(FSIRT_PAY_DETAIL_REGET_CODE_TEXT, 60) gives "60秒后重新发送".
		 */
		public static final String FSIRT_PAY_DETAIL_REGET_CODE_TEXT="%1$s秒后重新发送";
		
		/**
		 * The \n breaks the hint into two lines inside the input box.
		 */
		public static final String FSIRT_PAY_DETAIL_LAYOUT_CVV2_EDITTEXT_HINT="卡背面签名栏\n后三位数字";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_AGREE="同意";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_AGREEMENT_NAME="《快钱快捷支付协议》";
		
		public static final String FSIRT_PAY_DETAIL_LAYOUT_SURE_PAY="确定支付";

		public static final String GET_BANK_NAME_FAIL_DIALOG_MSG="获取银行名称失败";
		
		/**
		 * Same text as FSIRT_PAY_DETAIL_REQUEST_MSG_SELECT_AGREEMENT, held in a separate constant.
		 */
		public static final String FSIRT_PAY_DETAIL_LAYOUT_AGREEMENT_DIALOG_MSG="请勾选同意快钱快捷支付协议";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_CONTENT_WAIT="处理中，请稍候...";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_CHECK_CARD_INFO="校验卡信息,请稍候...";

		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_TITLE_GET_CODE="获取短信验证码，请稍候...";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_SELECT_AGREEMENT="请勾选同意快钱快捷支付协议";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_GET_AND_INPUT_CODE="请获取并输入短信验证码";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_REGET_CODE="重新获取验证码";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_CVV2_ERROR="CVV2输入错误，请核对后重新输入";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_VALID_DATE_ERROR="有效期错误，请核对后重新输入";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_GET_CODE_FAIL="获取验证码失败";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_INPUT_CODE="验证码输入错误，请重新输入";
		
		public static final String FSIRT_PAY_DETAIL_INPUT_CHANGED_ERROR_TEXT="您修改了信息，请重新获取验证码";
		
		/**
		 * Takes three positional arguments: %1$s is the payee, %2$s the amount and %3$s the order
		 * number. Each argument is shown as passed, so an order number
		 * "ab12" shows as "ab12". The <br>, <font> and <u> tags only
		 * take effect when the result goes through an HTML renderer. Shown as plain text, the tags
		 * appear literally.
		 */
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_PAY_SUCCESS_RESULT="您已成功向   %1$s <br>支付   <font color=RED> %2$s </font>  元 <br>商户订单号   <u> %3$s </u>";
		
		public static final String FSIRT_PAY_DETAIL_REQUEST_MSG_PAY_FAIL="支付失败";
		
		/**
		 * Each RESPONSE_MSG field is a standalone constant, and its suffix is only part of the
		 * name. The class has no table or method that maps a number to a message, so a new message
		 * needs its own field. Several texts repeat credit_* texts, as this one repeats
		 * credit_phoneno_valid, and changing one copy leaves the other unchanged.
		 */
		public static final String RESPONSE_MSG_10="手机号码格式不正确";
		
		public static final String RESPONSE_MSG_11="身份证号格式不正确";
		
		public static final String RESPONSE_MSG_12="有效期错误，请核对后重新输入";
		
		public static final String RESPONSE_MSG_13="姓名格式不正确";
		
		public static final String RESPONSE_MSG_14="您填写的银行卡不在受理范围内";
		
		public static final String RESPONSE_MSG_15="银行卡号、姓名、身份证号或手机号码与银行登记信息不一致";
		
		public static final String RESPONSE_MSG_16="短信验证码输入错误，请重新输入";
		
		public static final String RESPONSE_MSG_17="cvv2输入错误，请核对后重新输入";
		
		public static final String RESPONSE_MSG_18="银行账户余额不足";
		
		public static final String RESPONSE_MSG_19="验证码已过期，请重新获取";
		
		public static final String RESPONSE_MSG_30="无效商户";
		
		public static final String RESPONSE_MSG_31="支付金额超出最大支付额度";
		
		public static final String RESPONSE_MSG_50="手非法的业务接口";
		
		public static final String RESPONSE_MSG_51="数据校验失败";
		
		public static final String RESPONSE_MSG_52="验签失败";
		
		public static final String RESPONSE_MSG_53="参数不允许为空";
		
		public static final String RESPONSE_MSG_54="参数长度不合法";
		
		public static final String RESPONSE_MSG_55="参数格式不合法";
		
		public static final String RESPONSE_MSG_68="系统繁忙，请稍后查询";
		
		public static final String RESPONSE_MSG_96="系统异常";
		
		public static final String RESPONSE_MSG_99="交易失败，银行系统异常";
		
		public static final String FSIRT_PAY_VERIFY_CARD_NUM="验证卡号，请稍候...";
		
		public static final String FSIRT_PAY_VERIFY_CARD_FAIL="卡验证失败";
		
		public static final String FSIRT_PAY_NOT_SUPPORT_CURRENT_CARD="不支持该卡支付";
		
		public static final String AUTH_BANK_IS_EMPTY="受理能力为空,请稍后重试！";
		
		public static final String FSIRT_PAY_INITING_ORDER="订单初始化中，请稍候...";
		
		public static final String SURE_DELETE_CARD_PAGE_TOP_TEXT="如果您的某张卡不再使用了，您可以选择删除这张银行卡";
		
		public static final String SURE_DELETE_CARD_PAGE_TOP_DELETE_CARD="删除银行卡";
		

	/**
	 * This is the only field that is not static, so it is read through a StringClass instance.
	 * Because the + joins literals only, the compiler folds the agreement into one constant
	 * string, and every instance refers to that same text. \t indents clauses and \n starts new
	 * lines, which a plain text view honours.
	 */
	public String user_agreement_content = "\t快钱网站(www.pay-service.example)提供的所有服务系快钱支付清算信息有限公司（以下称“本公司”）"+
	"所提供之增值服务（以下称“本服务”）。为了保障您的权益，请于注册或使用本服务前，详细阅读本“快钱公司用户服务协议”条款（以下"+
	"称“服务条款”）所有内容。当您注册或使用本服务时，即表示您已阅读、了解并同意接受本服务条款之所有内容。我们保留随时修改本服务条"+
	"款之权利，并随时通过快钱网站(www.pay-service.example)公布最新之变更事项，而无需另作个别通知。 \n"+
	"一、您的注册义务\n\t为了能使用本服务，你需要：\n\t（一）您必须选择注册成为快钱的用户。\n\t（二）"+
	"您同意遵守所有与本服务相关之国内国际法律及规定，并同意不冒用或盗用他人的身份或者干扰他人使用本服务。\n\t（三）您必须依本"+
	"服务注册表之提示提供您本人正确、最新及完整的资料（以下称“登记资料”），您保证不使用他人的资料在快钱注册。\n\t"+
	"（四）您有义务维护并立即更新您的「登记资料」，确保其为正确、最新及完整。若您提供任何错误、不实、过时或不完整的资料，或者本公司有合理"+
	"的理由怀疑您的「登记资料」为错误、不实、过时或不完整，本公司有权暂停或终止您的用户账户，并拒绝您现在和未来使用本服务之部份或全部，"+
	"您并同意负担因此所产生的直接或间接的任何损失、支出、费用、罚金。 \n\t（五）您的用户基本资料（包含并不仅限于姓名、电子邮件地址、"+
	"手机号码、金融账户等一切必要信息，即注册表中标注“*”符号的栏位信息）为使用本服务的必需资料，如有变更请立即修正。若因用户未及时更新基本"+
	"资料，导致有关流程和操作（包括但不限于后续资金流、资讯流等作业）无法完成或发生错误，由此产生的一切后果和责任由用户承担；用户并不得以此"+
	"作为取消交易、拒绝付款或采取其他不当行为之理由。\n\t（六）对于您使用任何不正确不合法之连线方式招致的任何损失、支出、费用、罚金，本公"+
	"司将不会负担任何责任。 \n\t（七）您应确保您的用户账户和密码仅由您本人亲自使用。本公司严厉禁止使用非您本人的用户账户和"+
	"密码进行交易或者将您本人的用户账户和密码提供给他人使用。使用他人用户账户和密码者与该用户账户和密码的实际注册人应承担与交易相关的所有法"+
	"律责任。 \n\t（八）您同意本公司基于自身之独立判断，有权于发现异常交易或有疑异或违法之交易时，不经通知先行暂停或终止您的用户"+
	"账户，并拒绝您使用本服务之部份或全部。但是，判断和发现异常交易或有疑异或违法之交易，并不构成本公司的一项义务和责任。\n二、"+
	"用户账户和密码及其安全 \n\t采取必要和有效的措施，确保您本人用户密码及账户的机密安全，是您的责任。您将对使用该密码及账户所进"+
	"行的一切行动，负完全的责任，并同意遵守和执行以下事项：\n\t（一）您的密码或账户遭到冒用、盗用或有其他任何影响安全的问题"+
	"发生时，请立即通知本公司。\n\t（二）为了交易安全，请您避免在公共计算机上或网吧中使用本服务。\n\t（三）每次连线完毕，"+
	"请确认您均已确实退出您的账户登录。\n\t（四）您不可向其他任何人泄露、透露、告知的您用户账户和密码，亦不可使用其他任何人的用户"+
	"账户和密码。由于您的原因导致您的用户账户和/或密码被其他任何人知悉，造成您的用户账户和/或密码被他人使用导致您损失的，本公司不承担任何"+
	"责任。\n\t（五）您同意于发现有第三人冒用或盗用您的账户及密码，或其他任何未经合法授权之情形，应立即通知本公司，要求停止"+
	"其使用本服务并采取防范之措施。本公司于接受通知前（该等通知应不存在任何迟延情形），对第三人使用本服务已发生之效力和后果，除非可证明本"+
	"公司对未经合法授权之使用的形成存在故意或重大过失，否则本公司将不承担任何责任。若您迟延通知，则迟延期间产生的损失，本公司将不需承担任"+
	"何责任。\n\t（六）检查、监控和发现是否有第三人冒用或盗用您的用户账户及密码、或其他任何未经合法授权之情形，是您的义务和责任。"+
	"\n三、本公司与您之间的法律关系\n\t（一） 本公司为您指定的服务提供商：\n\t"+
	"1、一旦您注册成为本服务之用户，本公司将遵照您的指示并根据本公司的流程规定和要求将您指定银行账户中的款项支付给您所指定之对象，或收取他人"+
	"支付给您的款项并遵照您的指示以及本公司的流程规定和要求将此笔款项转入您指定银行账户中。\n\t2、如果您尚未注册成为本服务之用户，"+
	"当他人通过本服务向您支付款项时，本公司将无法替您接收此笔款项，直到您成功注册成为本服务之用户，并指示本公司您愿意收取该笔款项时，本公司始"+
	"能根据本公司的流程规定和要求替您接受此笔款项。\n\t3、任何情况下，您的资金将始终独立于本公司资金之外，本公司不会将您的资金用于非您指示的用"+
	"途上。\n\t4、使用本服务，您不一定要在您的用户账户中维持资金余额。若您的用户账户中仍留有资金，本公司会妥善保管您的资金以供您交易时使"+
	"用。但是，您通过本服务流转（包括但不限于支付、收取）、存放的资金将不产生任何形式的利息。\n四、本服务使用条款 \n\t（一）"+
	"资格认定：为使用本服务，您必须使用一个有效的电子邮件地址或手机手号，在快钱网站上注册成为本公司用户。一个电子邮件地址或手机号码仅能在快钱网"+
	"站内注册一次，本公司保留终结重复账户的权利。您保证您所提供的包括该电子邮件地址在内的各项联系方式，如联系电话、联系地址、邮政编码等内容"+
	"的有效性及安全性，保证本公司及其他用户可以通过上述联系方式与您进行联系。\n\t（二）国际用户：国际用户欲注册使用本服务，需提供确定的电"+
	"子邮件地址，并在国内银行设有账户\n\t（三）交易风险：当您通过本服务接受款项，若您或对方未遵守本服务条款或快钱网站说明中"+
	"之操作步骤和规定条件（包含任何不合法或未经许可之交易），本公司将不保证交易会顺利或者正确完成，且本公司不承担任何损害赔偿责任。若在上述状"+
	"况下款项已先行拨入您的用户账户，本公司有权且无需附加任何条件而向您取回该款项。\n\t（四）信用卡及网上银行使用之确认：本服务所有的使用者"+
	"在使用信用卡及银行账户交易前，需首先确定该信用卡已经发卡银行确认为有效卡，且该银行账户亦经确认为有效账户。信用卡使用需遵守相关法律法规及"+
	"中国人民银行及各商业银行相关规定，不得使用信用卡恶意套取现金。\n\t（五）充值：当您注册成为本服务的用户，您可通过银行在线充值，以"+
	"便您交易时可以快捷安全地支付。但本公司无须对您使用本服务期间由本公司保管或代收或代付的款项的资金贬值承担风险。\n\t（六）付款："+
	"当您使用本服务向本服务的其他用户支付货款时，您可以直接输入对方的电子邮件地址，您的货款资金将支付到您指定的他人用户账户中。\n\t（七）收"+
	"款：当您成为本服务用户，并通过电子邮箱注册确认后，"+
	"您可以接受其他用户通过本服务支付给您的款项。\n\t（八）提现：当您欲将本人用户账户中的货款提领出来时，您必须事先根据"+
	"本服务指示输入一个有效的国内银行账户。当您根据有关流程规定和条件给出「提现」指示后，本公司将于三个工作日内将您的货款按照您的指示提取出来。"+
	"本公司拥有制定及不时调整提现最低额度以及提现频率之权利。您同意本公司有权基于单方判断，在本公司发现您提出大额提现要求时，要求您向本公司"+
	"提供合法有效的交易证据。在您未能按要求提供交易证据之前时，公司有权不执行您的提现要求并将交易金额及费用退回到您的快钱账户中。\n\t"+
	"（九）交易额度限制：本公司拥有不时调整本服务之注册用户每月交易限额的权利。\n\t（十）交易退回：当您使用本服务进行付款时，"+
	"可能由于银行本身系统问题、银行相关作业网络连线问题、以及消费者身份确认错误或其他因素，造成交易无法完成。您必须确认您所输入之个人基本资料"+
	"无误，以便本公司能及时通知您取回您所承担之金额及费用。若您所提供之个人基本资料有误，造成本服务无法完成交易，且无法及时通知您或无法将退款"+
	"交付您手中，本公司将不对此承担任何损害赔偿责任。\n\t（十一）信用卡交易：您在使用信用卡进行交易时，本公司有权基于单方判断"+
	"，在本公司发现异常的大额提款要求时，要求您向本公司提供合法有效的交易证据。在您未能按要求提供交易证据之前，公司有权不执行您的提现要求。"+
	"对不能按要求提供交易证据的大额提款的用户，公司有权利进一步调查核实交易的情况并按照具体的情况采取相应的方式处理。\n\t（十二）"+
	"优惠券服务：您使用本服务时，请严格遵行发布规则，不发布虚假信息，本公司有权利对您发布的信息进行审核，同时您发布的信息引起的任何纠纷，本公"+
	"司将不承担任何责任。\n\t（十三）服务手续费用：您使用本服务时，本公司将向您收取相关服务之手续费用。各项服务手续费用请详见费用"+
	"表。本公司拥有制定及不时调整服务手续费之权利。\n\t（十四）电子联系：您同意本公司使用电子方式与您保持联系。电子方式包括发"+
	"送电子邮件、在将信息公布于快钱网站上、或使用移动通讯装置。如果您不同意以电子方式联系，本公司拥有结束您使用本服务的权利。\n\t"+
	"（十五）连线设备：为使用本服务，您应当使用具备良好品质的连线设备。若因您的连线设备损坏或故障，造成您与本服务连接时所进行的交易和提现记录"+
	"丢失的，本公司将不承担您因此遭受的任何损失。\n\t（十六）行为限制：当您使用本服务时，严禁从事以下行为：\n\t"+
	"1、反对宪法所确定的基本信息服务；\n\t2、危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；"+
	"\n\t3、损坏国家荣誉和利益的；\n\t4、煽动民族仇恨、民族岐视、破坏民族团结的；\n\t5、破坏国家民族宗教政策，宣扬邪教"+
	"和封建迷信的；\n\t6、散布谣言，扰乱社会秩序，破坏社会稳定的；\n\t7、散布谣言、色情、赌博、暴力、凶杀、恐怖或者教"+
	"唆犯罪的；\n\t8、侮辱或者诽谤他人，侵害他人合法权益的；\n\t9、含有法律、行政法规禁止的其他内容的。\n\t"+
	"10、从事伪造或是偷窃物品之交易。\n\t11、从事任何与赌博性商品或行为有关之交易。\n\t12、侵害第三者之著作权、专"+
	"利权、知识财产权、商标或商业机密之交易。\n\t13、从事任何违法之交易。\n\t14、从事任何有关色情交易。"+
	"\n\t15、从事任何可能含有电脑病毒或是任何可能侵害本服务系统、资料之行为。\n\t16、任何可能对本服务造成部份或全部妨害之行为"+
	"。\n\t17、从事任何违反中华人民共和国相关法律，法规和规定的不正当交易。\n\t（十七）入侵：如果您破坏、入侵、修改本服务功能"+
	"或其安全防护体系或者实施其他危害本服务功能或安全防护体系的行为，您的用户账户将会被注销，且您必须承担一切损害赔偿责任及接受一切法律责任。"+
	"\n\t（十八）权利义务移转：在本服务条款之约束下，若无本公司的书面同意，您无法转移任何权利和义务。\n\t（十九）商标：快钱网站中"+
	"描述的包含 快钱、快钱保在内但不仅限于此的商标和相关产品及服务、以及本公司的商标和所有相关产品和服务，其全部及任何权利均归属于本公司。未经本"+
	"公司书面同意和许可，禁止他人复印、仿效、使用或实施任何其他侵权行为。\n\t（二十）客户责任：如果您认为您的用户账户或密码可能存在安全"+
	"问题，或者您发现有人私自使用您的用户账户或密码，请您立刻通知本公司。若您发现任何未经许可的交易，或者有人已经知悉您的用户账户和密码，或者"+
	"您发现您的交易和提现记录有误，您必须立即通知本公司，这是您的义务和责任。"+
	"\n\t（二十一）如果您发现有未经您授权产生的交易或资金提现，您必须立刻通知本公司，这是您的义务和责任。您的及时通知将可能有助于保护您的权益。"+
	"\n\t（二十二）您同意本公司有权基于单方判断，包含但不限于本公司认为您已经违反本服务条款的明文规定及精神，或在发现异常交易或有疑异或"+
	"有违法之虞时不经事先通知而冻结您的账户、密码，并拒绝您使用本服务之部份或全部功能。您在希望解除冻结或索回您在账户中的款项时，本公司有权要"+
	"求您向本公司提供合法有效的交易证据，必要时您应就您提供的证据向本公司、银行或有关司法机构予以说明。否则，您应独立承担由此造成的一切损失。"+
	"\n\t（二十三）在发生任何违法交易、盗窃或诈骗行为等触犯刑法之情况时，本公司将按照有关司法机关之指示行事。由此造成账户冻结或款项转移而"+
	"涉及您的合法权益时，您应及时主动向本公司、银行或有关司法机构提供有关交易证据，必要时您应就您提供的证据向银行或有关司法机构进行说明，如未"+
	"能提供真实有效的交易证据，您应独立承担由此造成的一切损失。\n\t（二十四）证据保留：为使您的利益在发生账户冻结并索回款项时得到"+
	"有效的保护，您需保留与实际交易有关的一切证据。这些证据至少应包括订单号、交易双方姓名、交易日期、交易金额、交易商品或服务内容、收货地址、"+
	"发货单、运输/邮寄单据、收货人签收单及数字产品E-MAIL签收回复等。有关交易信息应保留至少18个月。\n五、赔偿责任限制\n\t（"+
	"一）因下列原因，致使您无法使用本服务或造成您损失的，本公司将不承担任何责任：本公司制定且预先通知的系统停机维护期间；因电信机线设备原因以"+
	"致发生错误、迟滞中断或不能传递；因台风、地震、海啸、洪水、停电、战争、电脑黑客等不可抗力之因素，造成本公司系统障碍不能正常执行业务。\n\t（"+
	"二）鉴于目前电子商务（含在线支付）的软硬件环境尚未成熟，且有关安全保护技术和措施在其本身不断得到改进和完善的同时，也在不断面临新的挑战。因"+
	"此，您使用本服务将存在一定的风险，该等风险包括但不限于：您的用户账户和密码被他人冒用、盗用、或有其他任何未经合法授权之情形发生；或不法分"+
	"子盗用您的银行卡；或对方拒绝付款等。这些风险均会给您造成经济损失，除非可证明本公司对损失的形成存在故意或重大过失，本公司将不承担任何责任。"+
	"\n六、隐私保护\n\t本公司对用户个人资料的收集，遵守《 快钱公司隐私保护协议》之规范。您同意使用您的真实姓名、电子邮件、手机号码、住址、"+
	"生日或账户登录，作为您使用本服务支付他人或他人支付您的凭证。 "+
	"\n七、准据法与管辖法院\n\t本服务条款之解释与适用，以及与本服务条款有关的争议，均应依照中华人民共和国法律予以处理，"+
	"并由本公司所在地的中华人民共和国法院管辖。\n";
	
	
	/**
	 * Static but not final, so it can be reassigned like the other mutable fields. Its literal
	 * pieces still fold into one string at compile time. By its wording this is the privacy
	 * agreement, whose title text is agreement_title and whose link text is privaca_agreement.
	 */
	public static String agreement_content = "\t以下隐私协议是快钱支付清算信息有限公司( 以下称“本公司”或者“我们”或者“快钱” ) "+
	"对用户隐私保护的许诺，请您务必仔细阅读本协议，以了解我们关于管理您个人信息的情况。本隐私协议的全部条款属于“快钱公司用户服务协议”的重要"+
	"部份之一。"+
	"\n\t本协议包括以下内容："+
	"\n一、 概述 \n\t该隐私协议应用于我们  www.pay-service.example 站点里的所有服务，在访问时您将受到本隐私协议的保护与约束。"+
	"\n\t为尽可能相对安全地使用本公司服务并在本公司能力所及程度和范围内防范交易风险，要求您提供您的个人信息、您的银行信用卡和银行来往账户的信息。"+
	"\n\t本隐私协议描述了我们收集的个人信息以及我们将如何使用这些信息。快钱承诺尽一切可能保护您的个人信息，我们将严格按照此隐私协议的规定"+
	"使用您的个人信息。我们保证在不必要的情况下不会把您的个人信息透露给任何第三方。然而就像我们后面描述的那样，在一些有特殊要求的情况下，您的信"+
	"息有可能不得不提供给第三方时，出于对您的个人信息安全使用的考虑，您有必要认真阅读本隐私协议。该隐私协议适用于在快钱网站进行的任何服务。如果"+
	"您同意本隐私协议，您就已经同意我们按照本隐私协议来使用和披露您的个人信息。如果您对本隐私协议有任何疑问，请务必联系我们。在快钱 www.pay-service.example站"+
	"点上可能会有一些第三方网站的链接，而这些链接使用自己的隐私策略，快钱不再负责这些网站自己的隐私协议，请用户在提供个人信息给这些网站的时候，"+
	"务必仔细阅读他们的隐私协议。"+
	"\n二、收集的信息 \n\t为了使您在一个高效和个性化的过程中进行交易，我们会根据需要，按照所提供的不同服务类别向您收集不同的个人信息。所"+
	"需要收集的内容都会在相关页面上明示，包括但不限于您的姓名、性别、居住城市、通讯地址、邮政编码、电子邮件、手机号码、电话号码、身份证资料"+
	"、银行信用卡和银行来往账户的信息。"+
	"\n\t如果您在我们的聊天室或者BBS论坛及其他信息发布处发布任何个人信息，这些信息也将作为您的个人资料被收集。但我们承诺不再透露给"+
	"任何第三方。"+
	"\n\t如果您向我们发送信件或电子邮件，或者有用户或第三方就您的网上行为与我们联系，所有这些资料也将被视为您的个人资料被收集。但我们承诺不再透露"+
	"给任何第三方。"+
	"\nA、注册和认证 \n\t如果您想要享受快钱的相关业务，首先您必须注册账户。如果您想注册成为个人初级用户，您必须提供您的身份资料、联系方式和Email地"+
	"址，并填写2个安全问题。"+
	"\n\t当您填写完这些信息以后，我们会即刻给您发一封注册确认电子邮件。您必须按照该电子邮件里的提示链接来登录和使用您的注册账户。如果您泄漏了密码，请立即更改密码，因为他人有可能做出对您不利的行为并导致您不必要的损失。"+
	"\nB、交易信息 \n\t当您发起某笔交易后，将会在快钱上产生交易纪录，请关注交易的细节以便您实时了解交易进程。我们会在您进行交易的任何步骤收集"+
	"您的计算机IP地址。我们跟踪IP地址的目的仅仅只是为了安全的必要，用于帮助调查欺诈交易。"+
	"\n\t为了在本公司能力所及程度和范围内保护我们的全部用户以防止可能存在的潜在欺诈行为，我们将与第三者（包括但不仅限于银行发卡机构，公安局户籍管理机关等）证实您提供的信息。如果您已将信用卡或银行卡信息填写到你在快钱的账户信息中，我们将通过与银行授权的安全认证和信誉记录等服务来与您提供给快钱的信息进行核实，以证实该卡没有不良记录、丢失或者被偷窃。"+
	"\n\t同时，我们在注册和升级过程中收集您的通讯和联系方式，如交易产生时也会把您的诸如通讯地址，电话，手机号码等信息公布给交易方，而这些信息也仅仅作为交易双方联系使用，我们不会透露给其他任何第三方。我们也会在验证身份过程中，包括手机验证和地址验证中使用您的这些信息，但这些信息也仅仅被我们公司内部作为验证身份时必要的验证信息来使用，不会被我们用于其他商业用途，更不会将其公开。 "+
	"\n\t对于商家用户的相关信息，包括但不仅限于商家地址，联系电话，营业执照等，我们在公布商家产品信息的时候，会被用于联系商家和商家介绍来做必要公开。Cookie是记录一些您在网上操作的内容并被放置在您计算机硬盘上的文本文件。只要您同意，那么浏览器就会把一些内容记录到一个叫做cookie的小文件中。使用cookie的目的是帮助我们分析网络通信量，或使我们能够了解您是在何时对某个特定网站进行访问的。Cookie使网络应用程序能够将您的访问作为一个个体来响应。通过收集和记忆有关您好恶的信息，网络应用程序可定制其运作以满足您的需要。因此，我们会在部分网页中使用cookie以帮助我们分析网页的流量情况，统计各项活动的数据，以便更好的为您提供个性化服务。我们也允许在快钱 www.pay-service.example网页上发布广告的公司在部分网页中使用cookie，但我们并不对这类cookie进行监控，也不承担使用此类cookie所产生的任何责任。"+
	"\n\t另外， 为了用以对用户兴趣和需求进行统计，我们会给用户发一些问卷调查。如果在问卷调查中要收集用户的个人身份信息，我们会在您填写问卷调查之前给出明确的通知，同时告知您这些被收集的信息将用于何种用途。 "+
	"\n\t当一个快钱注册用户给一个非快钱人员发起某笔交易后，我们将保留注册用户所提交的与其交易的人员的信息，例如他或她的电子邮箱地址和姓名。快钱用户能看见交易的完整记录，以及未完成的交易记录。同时，为了保证非快钱注册人员的利益，我们也将保留这些记录，虽然这信息被无限期保存，但是我们不会随便向非快钱人员发送。\n三、信息的使用 \nA、内部用途 \n\t我们所收集的您的信息主要用于以下方面：\n\t1.提供交易服务并处理您的交易。 \n\t2.提供客户服务。 \n\t3.改进我们的产品和服务。"+
	"\nB、把您的信息及时告知交易方 \n\t在交易时，如果您是快钱的注册用户，您的某些私人信息将会提供给商家，因为商家需要向您发货。如果您是一个商业用户，我们也将向买家提供您的网站地址和您提供给我们的客服信息。但是，您的信用卡号码、银行来往账户和其他金融信息绝不会透露给包括快钱在内的任何人，只有当政府或者司法机关需要我们提供时，才会把您的私人信息作必要公布。 "+
	"\n\t为了提高我们的服务质量，更好的满足您的实际需求，我们会使用作为第三方服务的提供商来完成某些特定的服务。在这种情况下，您的某些个人资料将会被披露，包括但不限于邮件服务提供商，市场调查公司等。我们与第三方之间签署相关法律文件，用以确保所披露的个人资料仅用于特定的服务，除非得到您的明确同意，不得用于其他任何目的。 "+
	"\n\t当政府机关依照法定程序要求本网站披露个人资料时，本公司将根据执法单位之要求或为公共安全之目的提供个人资料。在上述情况下之任何披露，本公司均得免责。\n四、信息的安全 \n\t我们使用程序上和硬件技术上的安全策略来保护您的个人信息，包括程序加密，“防火墙”和SSL加密传输技术（目前存在的最高商业加密技术）。您的信用卡和银行来往账户信息将以加密的形式保存在计算机里，我们将采用物理、电子以及流程等形式来保护您的私人信息。我们还将定期严格的测试系统，并请资深信息安全公司来授权和完善我们的安全系统和流程。"+
	"\n\t您的信息安全还取决于您本人， 请谨慎的保管好您的密码，不要把密码告诉他人。您的密码是以加密的格式保存在我们的机器上，快钱永远不知道您的密码，也永远不会向您索取密码。所以，您接到任何邮件或者电话来索要您的密码， 那都是带有欺骗性质的。如果您不小心泄漏了您的密码，请立即登录快钱的 www.pay-service.example站点更改您的密码。 "+
	"\n\t只有当您登录了 www.pay-service.example，您才可以查看和更改您的个人账户信息。\n五、变更通知 \n\t因为会有不断的新业务，这个协议会随之更改。不管有任何改变，我们不会给您发送修正隐私协议的通知。但我们会随之及时的更新我们的网页以方便您审核这些更改。\n六、联系信息 \n\t地址：示例省示例市示例路100号示例大厦8楼 \n\t电子邮件：service@pay-service.example\n";
	
	
	
	/**
	 * The link text for the service agreement. user_agreement_title on the next line names the
	 * same agreement, whose body is in user_agreement_content.
	 */
	public static String user_agreement = "阅读《用户协议》";
	public static String user_agreement_title = "快钱用户服务协议";

	/**
	 * The quick-payment agreement body, whose title text matches SECOND_PAY_AGREEMENT_TITLE. Like
	 * the other agreement bodies it is one folded literal, formatted with \t and \n, that ends
	 * with a newline.
	 */
	public static String pay_agreement = "\t快捷支付服务协议（以下简称“本协议”）是快钱支付清算信息有限公司（以下简称“快钱”）"+
	"与希望通过快钱提供的快捷支付服务（以下简称“本服务”）为所购买的商品支付款项的用户( 以下简称“用户”或“您” )就快捷支付服务的使用等相关"+
	"事宜所订立的有效协议。您通过网络页面或手机客户端界面点击或以其他方式同意/确认本协议，即表示您与快钱已达成协议并同意接受本协议的全部内容"+
	"。 "+
	"\n\t您的点击同意/确认行为即表示您授权委托快钱代您与您所持银行卡发卡行签署代扣协议，同时授权银行卡发卡行有权按照快钱的扣划指令从您的相应"+
	"银行卡账户中扣划相应款项。 "+
	"\n\t快钱根据您所购买商品的商家提供的您在商家注册拥有的唯一客户ID标识或快钱账户或移动终端标识（以下统一简称“标识”），将以上标识与您银行"+
	"卡信息及手机信息建立对应关联关系，您须妥善保管您的以上标识、密码等账户安全信息及银行卡号、有效期、CVV2/CVC2、证件号码、手机动态密码等敏"+
	"感信息，不得将敏感信息向他人透露，因您对标识、银行卡信息、手机等保管不善产生的风险及损失由您本人承担。您授权快钱有权留存您填写的相关信"+
	"息，以便快钱为您提供更加综合化或专业化的服务。"+
	"\n\t快钱及您所持银行卡发卡行仅提供您与商家在购买交易过程中的相关款项的支付结算服务，因商家的商品所产生的有关商品本身的产品质量、服务质量、"+
	"费用金额等争议均由您与提供商品的商家自行协商解决，概与快钱及发卡行无关。"+
	"\n\t您应保证您在使用本服务时是合法、有效的，且您应保证将本服务用于合法或本协议约定的目的。您保证对您使用本服务所发出的指令的真实性和有效"+
	"性负责。若您违反前述保证从而给快钱、发卡行或持卡人造成损失的，您应负责赔偿并承担全部法律责任。"+
	"\n\t您存在下列情形之一的，快钱有权立即终止您使用相关服务而无需承担任何责任： "+
	"\n\t（1）您违反法律法规政策等规定的； "+
	"\n\t（2）您违反本协议约定的； "+
	"\n\t（3）您违反快钱发布的使用本服务所必须遵守的协议、规则等相关规定的； "+
	"\n\t（4）快钱认为向您提供本服务存在风险的。"+
	"\n\t所有使用本服务而必须遵守的协议、附件和规则等均构成本协议不可分割的组成部分，与本协议具有同等法律效力。就本协议所引起的任何争议和纠纷，"+
	"均应由双方友好协商解决；如协商不成的，您和快钱均有权向快钱所在地人民法院提起诉讼。"+
	"\n\t您同意，快钱有权对本协议内容进行相应修改或变更，并通过在快钱网站公布的形式进行通知，修改或变更后的协议内容在快钱网站公布即有效代替原"+
	"来的协议，您须定期关注、注意快钱网站并定期审阅本协议及其变更内容。若您不同意快钱对本协议所作的任何修改或变更，您应立即停止使用本服务。"+
	"若您在本协议内容公布变更后仍继续使用本服务，则表示您已充分阅读、理解、同意并接受修改或变更后的协议内容，也将遵循修改或变更后的协议内容使"+
	"用本服务。\n";

}
