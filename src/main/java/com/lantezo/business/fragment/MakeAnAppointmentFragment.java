/*
 * Shows a three-day board of reservation slots for a chosen date and the two days after it,
 * fetched from the server in reserved or remaining mode, and lets the user change the date through
 * popup pickers. BaseFragment drives setup: initViews finds the header, tab, picker and eighteen
 * slot views, bindListeners routes every click to onClick, and loadData sets the selection to the
 * current date and calls loadReservations. Picking a date chains year, month and day through one
 * shared PopupWindow and its timeListView, and only the day pick updates selectedDate and reloads.
 * Slot clicks read the three reservation lists by position and open ReservationDetailsActivity.
 */
package com.lantezo.business.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.business.activity.FreeSettingsActivity;
import com.lantezo.business.activity.MessagesActivity;
import com.lantezo.business.activity.ReservationDetailsActivity;
import com.lantezo.business.parser.RequestHelper;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.entity.Reservice;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.receiver.MyPushMessageReceiver;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约首页
 *
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MakeAnAppointmentFragment extends BaseFragment implements View.OnClickListener {

	// Month lengths used by updateDayCount to size the day list.
	private final static int MAX_DAY_31 = 31;

	private final static int MAX_DAY_30 = 30;

	private final static int FEB_DAYS_COMMON = 28;

	private final static int FEB_DAYS_LEAP = 29;

	// Tapping it opens MessagesActivity; the badge beside it is the static notingText.
	private TextView messageText;
	// Static, so it always holds the badge view of the most recently initialized instance. Tapping
	// the message entry hides it and clears MyPushMessageReceiver.messageCount.
	public static TextView notingText = null;
	// freeSettingText opens FreeSettingsActivity, while reservedTab and remainsTab set listMode
	// and restyle both tabs together.
	private TextView freeSettingText;
	private TextView reservedTab;
	private TextView remainsTab;
	// Package-private, unlike the picker fields, so classes in this package, such as
	// AppointmentDayHandler and AppointmentResponseCallback, which resolve without imports, can
	// reach the day labels and slot views directly.
	TextView todayText;
	TextView todayWeekText;
	TextView todaySixthNum;
	TextView todaySixthTime;
	TextView todaySixthTitle;
	TextView tomorrowText;
	TextView tomorrowWeekText;
	TextView tomorrowFirstTitle;
	TextView tomorrowSecondTitle;
	TextView tomorrowThirdTitle;
	TextView tomorrowForthTitle;
	TextView tomorrowFifthTitle;
	TextView tomorrowSixthTitle;
	TextView afterText;
	TextView afterWeekText;
	TextView afterFirstTitle;
	TextView afterSecondTitle;
	TextView afterThirdTitle;
	TextView afterForthTitle;
	TextView afterFifthTitle;
	TextView afterSixthTitle;
	// The clickable cells of the board: today, tomorrow and after, six positions each, matched by
	// view id in onClick.
	LinearLayout todayFirstSlot;
	LinearLayout todaySecondSlot;
	LinearLayout todayThirdSlot;
	LinearLayout todayForthSlot;
	LinearLayout todayFifthSlot;
	LinearLayout todaySixthSlot;
	LinearLayout tomorrowFirstSlot;
	LinearLayout tomorrowSecondSlot;
	LinearLayout tomorrowThirdSlot;
	LinearLayout tomorrowForthSlot;
	LinearLayout tomorrowFifthSlot;
	LinearLayout tomorrowSixthSlot;
	LinearLayout afterFirstSlot;
	LinearLayout afterSecondSlot;
	LinearLayout afterThirdSlot;
	LinearLayout afterForthSlot;
	LinearLayout afterFifthSlot;
	LinearLayout afterSixthSlot;
	// The number, time and title texts of each slot are only looked up in initViews; this class
	// sets no text on them.
	TextView todayFirstNum;
	TextView todaySecondNum;
	TextView todayThirdNum;
	TextView todayForthNum;
	TextView todayFifthNum;
	TextView tomorrowFirstNum;
	TextView tomorrowSecondNum;
	TextView tomorrowThirdNum;
	TextView tomorrowForthNum;
	TextView tomorrowFifthNum;
	TextView tomorrowSixthNum;
	TextView afterFirstNum;
	TextView afterSecondNum;
	TextView afterThirdNum;
	TextView afterForthNum;
	TextView afterFifthNum;
	TextView afterSixthNum;

	// 1 shows the reserved tab and 2 the remaining tab. It is sent as "type" with every request,
	// and openReservation only opens details while it is 1.
	int listMode = 1;
	// Rebuilt each time a picker opens and never reused between openings.
	private DateAdapter yearAdapter;
	private DateAdapter monthAdapter;
	private DateAdapter dayAdapter;
	// Picker kinds passed to createOptionList, showPicker and bindPickerAdapter; any other value
	// gives an empty list and attaches no adapter.
	private static final int YEAR_PART = 1;
	private static final int MONTH_PART = 2;
	private static final int DAY_PART = 3;
	// First year offered by the year picker and the lower bound of its list.
	private static final int START_YEAR = 2015;
	// Created lazily in showPicker and shared by the year, month and day pickers, so each pick
	// listener dismisses whichever picker is open.
	private PopupWindow popupWindow;
	private ListView timeListView;
	/** 时间段的id值 */
	private int durationId;
	/** 日期选择PopupWindow的宽度 */
	private int popupWidth;
	private TextView yearText;
	private TextView monthText;
	private TextView dayText;

	private ImageView yearIcon;
	private ImageView monthIcon;
	private ImageView dayIcon;

	private LinearLayout yearPart;
	private LinearLayout monthPart;
	private LinearLayout dayPart;
	TextView todayFirstTime;
	TextView todaySecondTime;
	TextView todayThirdTime;
	TextView todayForthTime;
	TextView todayFifthTime;
	TextView tomorrowFirstTime;
	TextView tomorrowSecondTime;
	TextView tomorrowThirdTime;
	TextView tomorrowForthTime;
	TextView tomorrowFifthTime;
	TextView tomorrowSixthTime;
	TextView afterFirstTime;
	TextView afterSecondTime;
	TextView afterThirdTime;
	TextView afterForthTime;
	TextView afterFifthTime;
	TextView afterSixthTime;
	/** 今天时间段显示的标题*/
	TextView todayFirstTitle;
	TextView todaySecondTitle;
	TextView todayThirdTitle;
	TextView todayForthTitle;
	TextView todayFifthTitle;
	// The millisecond value CommonUtils.parseDate returns for the selected fields. It changes only
	// in loadData and after a day pick, so a year or month pick leaves the fetched dates unchanged
	// until the chained day pick completes.
	private long selectedDate;
	// All three are 0 until loadData runs; updateDayCount does nothing while selectedYear is 0.
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	// Index i of each list matches slot i (0 to 5) of its day column, and openReservation reads
	// them by the clicked slot's position.
	List<Reservice> todayReservations = new ArrayList<Reservice>();
	List<Reservice> tomorrowReservations = new ArrayList<Reservice>();
	List<Reservice> afterReservations = new ArrayList<Reservice>();

	long todayStamp,tomorrowStamp,afterStamp;

	Handler handler = new AppointmentDayHandler(this);

	public MakeAnAppointmentFragment() {
	}

	public Context context = null;

	// The platform recreates fragments through the no-argument constructor, so after such a
	// recreation context stays null. showPicker builds its popup from getActivity() instead.
	public MakeAnAppointmentFragment(Context context) {
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		// Inflated by BaseFragment.onCreateView; every id looked up in initViews must exist in
		// this layout.
		return R.layout.copy_fragment_make_an_appointment;
	}

	@Override
	protected void initViews() {
		// getActivity() is non-null here because onCreateView runs while the fragment is attached.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each picker popup and its list take a third of the screen width, e.g. a 1080 px wide
		// screen gives 360 px.
		popupWidth = dm.widthPixels / 3;
		yearText = (TextView) findView(R.id.tv_year);
		monthText = (TextView) findView(R.id.tv_month);
		dayText = (TextView) findView(R.id.tv_day);
		yearIcon = (ImageView) findView(R.id.iv_year);
		monthIcon = (ImageView) findView(R.id.iv_month);
		dayIcon = (ImageView) findView(R.id.iv_day);
		yearPart = (LinearLayout) findView(R.id.ll_year_part);
		monthPart = (LinearLayout) findView(R.id.ll_month_part);
		dayPart = (LinearLayout) findView(R.id.ll_day_part);
		messageText = (TextView) findView(R.id.tv_message);
		// Writing the static field replaces any badge reference left by an earlier instance or
		// view.
		notingText = (TextView) findView(R.id.tv_noting);
		freeSettingText = (TextView) findView(R.id.tv_free_setting);
		reservedTab = (TextView) findView(R.id.tv_reserved);
		remainsTab = (TextView) findView(R.id.tv_remains);

		// A missing id yields null, and any such view that bindListeners registers then throws
		// NullPointerException.
		todayText = (TextView) findView(R.id.tv_today);
		todayWeekText = (TextView) findView(R.id.tv_today_week);
		tomorrowText = (TextView) findView(R.id.tv_tomorrow);
		tomorrowWeekText = (TextView) findView(R.id.tv_tomorrow_week);
		afterText = (TextView) findView(R.id.tv_after);
		afterWeekText = (TextView) findView(R.id.tv_after_week);
		todayFirstSlot = (LinearLayout) findView(R.id.ll_today_first);
		todaySecondSlot = (LinearLayout) findView(R.id.ll_today_second);
		todayThirdSlot = (LinearLayout) findView(R.id.ll_today_third);
		todayForthSlot = (LinearLayout) findView(R.id.ll_today_forth);
		todayFifthSlot = (LinearLayout) findView(R.id.ll_today_fifth);
		todaySixthSlot = (LinearLayout) findView(R.id.ll_today_sixth);
		tomorrowFirstSlot = (LinearLayout) findView(R.id.ll_tomorrow_first);
		tomorrowSecondSlot = (LinearLayout) findView(R.id.ll_tomorrow_second);
		tomorrowThirdSlot = (LinearLayout) findView(R.id.ll_tomorrow_third);
		tomorrowForthSlot = (LinearLayout) findView(R.id.ll_tomorrow_forth);
		tomorrowFifthSlot = (LinearLayout) findView(R.id.ll_tomorrow_fifth);
		tomorrowSixthSlot = (LinearLayout) findView(R.id.ll_tomorrow_sixth);
		afterFirstSlot = (LinearLayout) findView(R.id.ll_after_first);
		afterSecondSlot = (LinearLayout) findView(R.id.ll_after_second);
		afterThirdSlot = (LinearLayout) findView(R.id.ll_after_third);
		afterForthSlot = (LinearLayout) findView(R.id.ll_after_forth);
		afterFifthSlot = (LinearLayout) findView(R.id.ll_after_fifth);
		afterSixthSlot = (LinearLayout) findView(R.id.ll_after_sixth);

		todayFirstNum = (TextView) findView(R.id.tv_today_first_num);
		todaySecondNum = (TextView) findView(R.id.tv_today_second_num);
		todayThirdNum = (TextView) findView(R.id.tv_today_third_num);
		todayForthNum = (TextView) findView(R.id.tv_today_forth_num);
		todayFifthNum = (TextView) findView(R.id.tv_today_fifth_num);
		todaySixthNum = (TextView) findView(R.id.tv_today_sixth_num);

		todayFirstTime = (TextView) findView(R.id.tv_today_first_time);
		todaySecondTime = (TextView) findView(R.id.tv_today_second_time);
		todayThirdTime = (TextView) findView(R.id.tv_today_third_time);
		todayForthTime = (TextView) findView(R.id.tv_today_forth_time);
		todayFifthTime = (TextView) findView(R.id.tv_today_fifth_time);
		todaySixthTime = (TextView) findView(R.id.tv_today_sixth_time);

		tomorrowFirstNum = (TextView) findView(R.id.tv_tomorrow_first_num);
		tomorrowSecondNum = (TextView) findView(R.id.tv_tomorrow_second_num);
		tomorrowThirdNum = (TextView) findView(R.id.tv_tomorrow_third_num);
		tomorrowForthNum = (TextView) findView(R.id.tv_tomorrow_forth_num);
		tomorrowFifthNum = (TextView) findView(R.id.tv_tomorrow_fifth_num);
		tomorrowSixthNum = (TextView) findView(R.id.tv_tomorrow_sixth_num);

		tomorrowFirstTime = (TextView) findView(R.id.tv_tomorrow_first_time);
		tomorrowSecondTime = (TextView) findView(R.id.tv_tomorrow_second_time);
		tomorrowThirdTime = (TextView) findView(R.id.tv_tomorrow_third_time);
		tomorrowForthTime = (TextView) findView(R.id.tv_tomorrow_forth_time);
		tomorrowFifthTime = (TextView) findView(R.id.tv_tomorrow_fifth_time);
		tomorrowSixthTime = (TextView) findView(R.id.tv_tomorrow_sixth_time);

		afterFirstNum = (TextView) findView(R.id.tv_after_first_num);
		afterSecondNum = (TextView) findView(R.id.tv_after_second_num);
		afterThirdNum = (TextView) findView(R.id.tv_after_third_num);
		afterForthNum = (TextView) findView(R.id.tv_after_forth_num);
		afterFifthNum = (TextView) findView(R.id.tv_after_fifth_num);
		afterSixthNum = (TextView) findView(R.id.tv_after_sixth_num);

		afterFirstTime = (TextView) findView(R.id.tv_after_first_time);
		afterSecondTime = (TextView) findView(R.id.tv_after_second_time);
		afterThirdTime = (TextView) findView(R.id.tv_after_third_time);
		afterForthTime = (TextView) findView(R.id.tv_after_forth_time);
		afterFifthTime = (TextView) findView(R.id.tv_after_fifth_time);
		afterSixthTime = (TextView) findView(R.id.tv_after_sixth_time);
		todayFirstTitle = (TextView) findView(R.id.tv_today_first_title);
		todaySecondTitle = (TextView) findView(R.id.tv_today_second_title);
		todayThirdTitle = (TextView) findView(R.id.tv_today_third_title);
		todayForthTitle = (TextView) findView(R.id.tv_today_forth_title);
		todayFifthTitle = (TextView) findView(R.id.tv_today_fifth_title);
		todaySixthTitle = (TextView) findView(R.id.tv_today_sixth_title);
		
		tomorrowFirstTitle = (TextView) findView(R.id.tv_tomorrow_first_title);
		tomorrowSecondTitle = (TextView) findView(R.id.tv_tomorrow_second_title);
		tomorrowThirdTitle = (TextView) findView(R.id.tv_tomorrow_third_title);
		tomorrowForthTitle = (TextView) findView(R.id.tv_tomorrow_forth_title);
		tomorrowFifthTitle = (TextView) findView(R.id.tv_tomorrow_fifth_title);
		tomorrowSixthTitle = (TextView) findView(R.id.tv_tomorrow_sixth_title);
		
		afterFirstTitle = (TextView) findView(R.id.tv_after_first_title);
		afterSecondTitle = (TextView) findView(R.id.tv_after_second_title);
		afterThirdTitle = (TextView) findView(R.id.tv_after_third_title);
		afterForthTitle = (TextView) findView(R.id.tv_after_forth_title);
		afterFifthTitle = (TextView) findView(R.id.tv_after_fifth_title);
		afterSixthTitle = (TextView) findView(R.id.tv_after_sixth_title);
		
	}

	@Override
	protected void bindListeners() {
		// Every view shares this fragment as listener, so onClick tells them apart only by view
		// id.
		yearIcon.setOnClickListener(this);
		monthPart.setOnClickListener(this);
		monthIcon.setOnClickListener(this);
		dayIcon.setOnClickListener(this);
		yearPart.setOnClickListener(this);
		dayPart.setOnClickListener(this);
		messageText.setOnClickListener(this);
		notingText.setOnClickListener(this);
		freeSettingText.setOnClickListener(this);
		reservedTab.setOnClickListener(this);
		remainsTab.setOnClickListener(this);
		// Each slot layout leads to openReservation with its column's list and a position from 0
		// to 5.
		todayFirstSlot.setOnClickListener(this);
		todaySecondSlot.setOnClickListener(this);
		todayThirdSlot.setOnClickListener(this);
		todayForthSlot.setOnClickListener(this);
		todayFifthSlot.setOnClickListener(this);
		todaySixthSlot.setOnClickListener(this);
		tomorrowFirstSlot.setOnClickListener(this);
		tomorrowSecondSlot.setOnClickListener(this);
		tomorrowThirdSlot.setOnClickListener(this);
		tomorrowForthSlot.setOnClickListener(this);
		tomorrowFifthSlot.setOnClickListener(this);
		tomorrowSixthSlot.setOnClickListener(this);
		afterFirstSlot.setOnClickListener(this);
		afterSecondSlot.setOnClickListener(this);
		afterThirdSlot.setOnClickListener(this);
		afterForthSlot.setOnClickListener(this);
		afterFifthSlot.setOnClickListener(this);
		afterSixthSlot.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Runs once per onCreateView, so recreating the view resets the selection to the current
		// date and drops any earlier pick.
		long nowTime = System.currentTimeMillis();
		// The helpers must return plain digits here, since any other text makes parseInt throw
		// NumberFormatException.
		selectedYear = Integer.parseInt(CommonUtils.getYearMillis(nowTime));
		selectedMonth = Integer.parseInt(CommonUtils.getMonthMillis(nowTime));
		selectedDay = Integer.parseInt(CommonUtils.getDayOfMonthMillis(nowTime));
		yearText.setText(selectedYear + "年");
		monthText.setText(selectedMonth + "月");
		dayText.setText(selectedDay + "日");
		// Month and day are padded to two digits, e.g. month 3 and day 5 become "03" and "05".
		selectedDate = CommonUtils.parseDate(selectedYear + "-" + CommonUtils.padToTwoDigits(selectedMonth) + "-" + CommonUtils.padToTwoDigits(selectedDay));
		System.out.println("当前时间为" + CommonUtils.formatDateMillis(selectedDate));
		// The first fetch uses listMode's initial value of 1, the reserved tab.
		loadReservations();
	}

	private void loadReservations() {
		// The parameters are rebuilt from the stored user on every call, so the next reload picks
		// up whatever SharedPrefs then holds.
		RequestParams params = new RequestParams();
		RequestHelper helper = new RequestHelper();
		User user = SharedPrefs.getUser(getActivity());
		params.put("user_id", user.getId() + "");
		// The server gets whole seconds, e.g. 1450000000123 ms is sent as 1450000000.
		params.put("now_date", (selectedDate / 1000) + "");
		params.put("store_id", user.getStoreId() + "");
		params.put("login_token", "" + user.getLoginToken() + "");
		params.put("type", listMode + "");
		// Called from loadData, from both tab clicks and after each day pick. Each call sends its
		// own request built from the field values at that moment.
		helper.request(getActivity(), RequestType.THREE_RESERVATIONS, params, new AppointmentResponseCallback(this, getActivity(), true));
	}

	// Needs timeListView, which only exists after showPicker has run at least once.
	public void populateDays(int maxDay) {
		// maxDay comes from updateDayCount and is always 28, 29, 30 or 31.
		dayAdapter = new DateAdapter(createOptionList(DAY_PART, maxDay), getActivity());
		dayAdapter.notifyDataSetChanged();
		timeListView.setAdapter(dayAdapter);
	}

	/**
	 * 创建年、月、日可选数据 @param mode 可选数据的种类 1.年 2.月 3.日
	 */
	private List<Integer> createOptionList(int mode, int currentMaxDays) {
		// Never returns null, and an unknown mode gives an empty list.
		List<Integer> options = new ArrayList<Integer>();
		// mode selects which range to build, and currentMaxDays is only read for DAY_PART.
		switch (mode) {
		case YEAR_PART:
			// 应用程序的运行时间的年份
			int currYear = Integer.parseInt(CommonUtils.getYearMillis(System.currentTimeMillis()));
			// A clock set before START_YEAR leaves START_YEAR as the only choice. Otherwise a
			// current year of START_YEAR + 2 gives four entries, up to next year.
			if (currYear >= START_YEAR)
				currYear++;
			else
				currYear = START_YEAR;
			// 预约的年份从START_YEAR到当前年份+1
			int year = START_YEAR;
			// Inclusive at both ends, e.g. a current year equal to START_YEAR gives START_YEAR and
			// START_YEAR + 1.
			while (year <= currYear) {
				options.add(year);
				year++;
			}
			break;
		case MONTH_PART:
			// 预约的月份
			int month = 1;
			// Always twelve entries, 1 to 12, whatever year is selected.
			while (month <= 12) {
				options.add(month);
				month++;
			}
			break;
		case DAY_PART:
			// 预约的日份
			if (currentMaxDays == 0) {
				// A currentMaxDays of 0 falls back to a full 31 days. updateDayCount never passes
				// 0, so that path does not reach this branch.
				int day = 1;
				while (day <= 31) {
					options.add(day);
					day++;
				}
			} else {
				// Builds 1 to currentMaxDays, e.g. 29 gives 29 entries, and a negative value gives
				// an empty list.
				int day = 1;
				while (day <= currentMaxDays) {
					options.add(day);
					day++;
				}
			}
			break;
		default:
			break;
		}
		return options;
	}

	@Override
	public void onClick(View v) {
		// All three dates are rebuilt from the selected fields on every click, before the switch.
		// E.g. selected day 5 gives days "05", "06" and "07" of the selected month and year.
		long today = CommonUtils.parseDate(selectedYear + "-" + CommonUtils.padToTwoDigits(selectedMonth) + "-" + CommonUtils.padToTwoDigits(selectedDay));
		long tomorrow = CommonUtils.parseDate(selectedYear + "-" + CommonUtils.padToTwoDigits(selectedMonth) + "-" + CommonUtils.padToTwoDigits(selectedDay + 1));
		long afterTomorrow = CommonUtils.parseDate(selectedYear + "-" + CommonUtils.padToTwoDigits(selectedMonth) + "-" + CommonUtils.padToTwoDigits(selectedDay + 2));
		// Only the message and free-setting cases use this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_message:
			// The counter is cleared and the badge hidden before the messages page opens.
			// INVISIBLE keeps the badge's space in the layout.
			MyPushMessageReceiver.messageCount = 0;
			notingText.setVisibility(View.INVISIBLE);
			intent.setClass(getActivity(), MessagesActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_reserved:
			// listMode has to change before loadReservations, which sends it as "type".
			listMode = 1;
			// Reserved mode uses the default drawables on both tabs and remaining mode the enter
			// drawables, with the text colours top_blue and white swapped between the tabs.
			reservedTab.setBackgroundResource(R.drawable.btn_reservation_left_default);
			remainsTab.setBackgroundResource(R.drawable.btn_reservation_right_default);
			reservedTab.setTextColor(getResources().getColor(R.color.top_blue));
			remainsTab.setTextColor(getResources().getColor(R.color.white));
			loadReservations();
			break;
		case R.id.tv_remains:
			listMode = 2;
			reservedTab.setBackgroundResource(R.drawable.btn_reservation_left_enter);
			remainsTab.setBackgroundResource(R.drawable.btn_reservation_right_enter);
			reservedTab.setTextColor(getResources().getColor(R.color.white));
			remainsTab.setTextColor(getResources().getColor(R.color.top_blue));
			loadReservations();
			break;
		case R.id.tv_free_setting:
			intent.setClass(getActivity(), FreeSettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_year_part:
			// The icon's own click runs first, then the popup opens below the whole part.
			yearIcon.callOnClick();
			showPicker(yearPart, YEAR_PART);
			break;
		case R.id.ll_month_part:
			monthIcon.callOnClick();
			showPicker(monthPart, MONTH_PART);
			break;
		case R.id.ll_day_part:
			dayIcon.callOnClick();
			showPicker(dayPart, DAY_PART);
			break;
		case R.id.ll_today_first:
			// The today column is paired with the today timestamp, which openReservation forwards
			// as currDate.
			openReservation(todayReservations, 0, today);
			break;
		case R.id.ll_today_second:
			openReservation(todayReservations, 1, today);
			break;
		case R.id.ll_today_third:
			openReservation(todayReservations, 2, today);
			break;
		case R.id.ll_today_forth:
			openReservation(todayReservations, 3, today);
			break;
		case R.id.ll_today_fifth:
			openReservation(todayReservations, 4, today);
			break;
		case R.id.ll_today_sixth:
			openReservation(todayReservations, 5, today);
			break;
		case R.id.ll_tomorrow_first:
			// The tomorrow and after columns use the day + 1 and day + 2 timestamps built at the
			// top of onClick.
			openReservation(tomorrowReservations, 0, tomorrow);
			break;
		case R.id.ll_tomorrow_second:
			openReservation(tomorrowReservations, 1, tomorrow);
			break;
		case R.id.ll_tomorrow_third:
			openReservation(tomorrowReservations, 2, tomorrow);
			break;
		case R.id.ll_tomorrow_forth:
			openReservation(tomorrowReservations, 3, tomorrow);
			break;
		case R.id.ll_tomorrow_fifth:
			openReservation(tomorrowReservations, 4, tomorrow);
			break;
		case R.id.ll_tomorrow_sixth:
			openReservation(tomorrowReservations, 5, tomorrow);
			break;
		case R.id.ll_after_first:
			openReservation(afterReservations, 0, afterTomorrow);
			break;
		case R.id.ll_after_second:
			openReservation(afterReservations, 1, afterTomorrow);
			break;
		case R.id.ll_after_third:
			openReservation(afterReservations, 2, afterTomorrow);
			break;
		case R.id.ll_after_forth:
			openReservation(afterReservations, 3, afterTomorrow);
			break;
		case R.id.ll_after_fifth:
			openReservation(afterReservations, 4, afterTomorrow);
			break;
		case R.id.ll_after_sixth:
			openReservation(afterReservations, 5, afterTomorrow);
			break;
		}

	}

	// reservations is one column's list, position is the slot index and currentDate is that
	// column's timestamp.
	private void openReservation(List<Reservice> reservations, int position, long currentDate) {
		// In the remaining mode no slot opens details, and a null or empty list ignores the click.
		if (reservations != null && reservations.size() > 0 && listMode == 1) {
			// 先通过点击的缩略图来获取durationId
			// 然后跳转到预约详情页面
			for (int i = 0; i < reservations.size(); i++) {
				// Only the entry at the clicked position is used, and a position at or beyond the
				// list size does nothing.
				if (i == position) {
					// The id is kept in the durationId field as well as passed to the details
					// page.
					durationId = reservations.get(i).getDurationId();
					// A durationId of 0 ignores the click silently. A nonzero id with a count of
					// zero shows a toast instead of opening the page.
					if (durationId != 0) {
						if (reservations.get(i).getCount() != 0) {
							// The extras durationId and currDate are what the started activity
							// receives. currDate is the column timestamp in milliseconds, not the
							// seconds sent to the server.
							Intent details = new Intent();
							details.setClass(getActivity(), ReservationDetailsActivity.class);
							details.putExtra("durationId", durationId);
							details.putExtra("currDate", currentDate);
							// Started through getActivity(), so the fragment must still be
							// attached when a slot is tapped.
							getActivity().startActivity(details);
						} else
							CommonUtils.showToast(getActivity(), "该时间段暂无预约");
					}
				}
			}
		}
	}

	private void showPicker(LinearLayout target, int type) {
		// A new content view is inflated on every opening, so each picker starts with a fresh
		// list.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.time_select_popwindow, null);

		// One popup is created on first use and reused by all three pickers, and only its size and
		// content change per call.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(getActivity());
			// This runs only when the popup is created; focusability and size are applied again on
			// every call.
			popupWindow.setOutsideTouchable(false);
		}
		// Focusable lets the popup take key events such as back, which together with the
		// background drawable below dismisses it.
		popupWindow.setFocusable(true);
		popupWindow.setWidth(popupWidth);
		// Rows are 50dp, e.g. 150 px at density 3.0.
		int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		// E.g. a current year of START_YEAR + 3 gives five years, so 5 × 150 = 750 px at density
		// 3.0.
		if (type == YEAR_PART) {
			// The year popup is tall enough for every year without scrolling, while month and day
			// popups show six rows and scroll.
			if (createOptionList(YEAR_PART, 0) != null && createOptionList(YEAR_PART, 0).size() > 0)
				popupWindow.setHeight(itemHeight * createOptionList(YEAR_PART, 0).size());
			else
				popupWindow.setHeight(itemHeight * 2);
		} else {
			// Six 50dp rows, e.g. 900 px at density 3.0.
			popupWindow.setHeight(itemHeight * 6);
		}
		// The popup sits 10dp below the tapped part, e.g. 30 px at density 3.0.
		int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

		// Without a background drawable, older platform versions do not dismiss a PopupWindow on
		// an outside touch or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setContentView(contentView);
		// The popup is shown before its list has an adapter; bindPickerAdapter fills it
		// afterwards.
		popupWindow.showAsDropDown(target, 0, marginTop);

		// The list is looked up in the freshly inflated content on each call, so timeListView
		// always points at the list currently shown.
		timeListView = (ListView) contentView.findViewById(R.id.lv_time_list);
		// The cast requires the list's parent in time_select_popwindow to be a LinearLayout, or it
		// throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeListView.getLayoutParams();
		// Matches the popup width, so rows span the whole popup.
		layoutParams.width = popupWidth;
		timeListView.setLayoutParams(layoutParams);
		// Must come after timeListView is assigned, since bindPickerAdapter and populateDays set
		// the adapter on it.
		bindPickerAdapter(type);
	}

	// Each picker kind gets a new adapter and a new item listener on the list currently shown.
	private void bindPickerAdapter(int pickerPart) {
		if (pickerPart == YEAR_PART) {
			yearAdapter = new DateAdapter(createOptionList(YEAR_PART, 0), getActivity());
			timeListView.setAdapter(yearAdapter);
			timeListView.setOnItemClickListener(new YearPickListener());
		} else if (pickerPart == MONTH_PART) {
			monthAdapter = new DateAdapter(createOptionList(MONTH_PART, 0), getActivity());
			timeListView.setAdapter(monthAdapter);
			timeListView.setOnItemClickListener(new MonthPickListener());
		} else if (pickerPart == DAY_PART) {
			// The day list holds the selected month's days.
			updateDayCount();
			// The listener is set even when updateDayCount did nothing because selectedYear is 0,
			// in which case the list has no adapter.
			timeListView.setOnItemClickListener(new DayPickListener());
		}
	}

	// Does nothing while no year is set (selectedYear 0).
	private void updateDayCount() {
		if (selectedYear != 0) {
			// February follows the Gregorian rule: 2016 is leap (divisible by 4, not by 100), 2100
			// is common (divisible by 100, not by 400) and 2000 is leap (divisible by 400).
			if (selectedMonth == 2) {
				// 二月份闰年判断
				if (selectedYear % 100 == 0 && selectedYear % 400 == 0 || selectedYear % 100 != 0 && selectedYear % 4 == 0) {
					populateDays(FEB_DAYS_LEAP);
					System.out.println("闰月份" + selectedYear);
				} else {
					populateDays(FEB_DAYS_COMMON);
					System.out.println("平月份" + selectedYear);
				}
			} else {
				System.out.println("非二月份" + selectedYear);
				// Months with 31 days. Every other month except February gets 30.
				if (selectedMonth == 1 || selectedMonth == 3 || selectedMonth == 5 || selectedMonth == 7 || selectedMonth == 8 || selectedMonth == 10 || selectedMonth == 12) {
					populateDays(MAX_DAY_31);
				} else
					populateDays(MAX_DAY_30);
			}
		}
	}

	/**
	 * 预约日期选择监听
	 */
	class DayPickListener implements AdapterView.OnItemClickListener {

		/**
		 * Stores the day, refreshes selectedDate and the label, closes the popup and reloads. This
		 * is the only pick that sends a request.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			System.out.println("OnItemSelected========已经点选");

			// Items are DateAdapter's Integers, so toString gives plain digits such as 7.
			String dayString = parent.getItemAtPosition(position).toString();
			// Items are Integers, so toString yields digits, and the check keeps anything else
			// from reaching parseInt.
			if (CommonUtils.isNotEmpty(dayString) && dayString.matches("^[0-9]*$"))
				selectedDay = Integer.parseInt(dayString);
			String current = selectedYear + "-" + CommonUtils.padToTwoDigits(selectedMonth) + "-" + CommonUtils.padToTwoDigits(selectedDay);
			System.out.println("我的当前日期" + current);
			// selectedDate must be refreshed from the new fields before loadReservations, which
			// sends it as now_date.
			selectedDate = CommonUtils.parseDate(current);
			System.out.println("我的当前日期" + selectedDate);
			// The label uses the raw item text, so day 7 reads 7日 without padding.
			dayText.setText(dayString + "日");
			// The popup is dismissed before the reload, so it closes whatever the request does.
			popupWindow.dismiss();
			loadReservations();
		}

	}

	/**
	 * 预约月份选择监听
	 */
	class MonthPickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Month items from createOptionList are 1 to 12.
			String monthString = parent.getItemAtPosition(position).toString();
			// Same digit check as the day picker. On a match the month is stored, and the day
			// picker opened below sizes its list from it.
			if (CommonUtils.isNotEmpty(monthString) && monthString.matches("^[0-9]*$")) {
				// selectedDay is not changed here; only the chained day pick updates it.
				selectedMonth = Integer.parseInt(monthString);
				System.out.println("autoFlag==月" + selectedMonth);
				monthText.setText(monthString + "月");
				// The month popup is dismissed before the day picker reuses the same PopupWindow.
				popupWindow.dismiss();
				// Opening the day picker right after a month pick chains the selection from month
				// to day.
				dayPart.performClick();
			}
		}

	}

	/**
	 * 预约年份选择监听
	 */
	class YearPickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String yearString = parent.getItemAtPosition(position).toString();
			if (CommonUtils.isNotEmpty(yearString) && yearString.matches("^[0-9]*$")) {
				// selectedMonth and selectedDay keep their values; the chained month and day
				// pickers update them.
				selectedYear = Integer.parseInt(yearString);
				System.out.println("autoFlag==年" + selectedYear);
				yearText.setText(yearString + "年");
				popupWindow.dismiss();
				// Chains straight on to the month picker, so one year pick leads through month and
				// then day.
				monthPart.performClick();
			}
		}

	}

	// Shows plain integers (years, months or days), one per date_item row.
	public class DateAdapter extends BaseAdapter {

		/**
		 * The constructor replaces this initial list, and a null argument makes getCount throw
		 * NullPointerException.
		 */
		private List<Integer> items = new ArrayList<Integer>();
		private Context context;

		public DateAdapter(List<Integer> items, Context context) {
			this.items = items;
			// Used to inflate rows; the fragment always passes getActivity().
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the Integer itself; the pick listeners call toString on it.
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The number is written unpadded, e.g. 3 shows as 3.
			Integer dateTime = items.get(position);
			DateViewHolder holder = new DateViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.date_item, null);
			holder.textView = (TextView) view.findViewById(R.id.tv_date);
			holder.textView.setText("" + dateTime);
			return view;
		}

		class DateViewHolder {
			TextView textView;
		}
	}

	// These lifecycle overrides only call through to the superclass.
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
