/*
 * Draws the fragment's three-day appointment grid from messages posted by
 * AppointmentResponseCallback. That callback stores the day timestamps and reservation lists on
 * the fragment and then sends what 1, 2 or 3. Each message rebuilds one day column in five steps:
 * write the date when its stamp is positive, blank all six count and time texts, hide the six
 * titles, restyle the six slots by listMode, then refill slots in list order. The handler reads
 * the fragment's fields when the message is handled, not when it was sent, so whatever list is
 * stored at that moment is what gets drawn.
 */
package com.lantezo.business.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantezo.business.entity.Reservice;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

/**
 * Created without a Looper argument, so it runs every handleMessage on the looper of the thread
 * that constructs it; the view calls below must run on the UI thread, so it has to be created
 * there.
 */
class AppointmentDayHandler extends Handler {
	
	/**
	 * Owning fragment; every value read below (stamps, lists, listMode and the views) is a field
	 * on it, and AppointmentResponseCallback writes the stamps and lists.
	 */
	final MakeAnAppointmentFragment fragment;

	AppointmentDayHandler(MakeAnAppointmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// what selects the column: 1 is today, 2 is tomorrow and 3 is the after column; any other
		// value falls to default and changes nothing.
		switch (msg.what) {
		case 1:
			// A stamp of 0 or less leaves the previous date and weekday text in place, so a reply
			// whose today value is 0 only redraws the slots.
			if(fragment.todayStamp>0){
				// Shows the value from CommonUtils.getDayOfMonth followed by the 日 suffix.
				fragment.todayText.setText(CommonUtils.getDayOfMonth(fragment.todayStamp)+"日");
				fragment.todayWeekText.setText(CommonUtils.getWeekdayName(fragment.todayStamp));
			}
			// All six counts and times are blanked first so that slots not refilled below show
			// nothing from an earlier render, for example slots 3 to 6 when the list has two
			// entries.
			fragment.todayFirstNum.setText("");
			fragment.todaySecondNum.setText("");
			fragment.todayThirdNum.setText("");
			fragment.todayForthNum.setText("");
			fragment.todayFifthNum.setText("");
			fragment.todaySixthNum.setText("");
			fragment.todayFirstTime.setText("");
			fragment.todaySecondTime.setText("");
			fragment.todayThirdTime.setText("");
			fragment.todayForthTime.setText("");
			fragment.todayFifthTime.setText("");
			fragment.todaySixthTime.setText("");
			
			// Titles start GONE; only slots that the loop fills are made visible again.
			fragment.todayFirstTitle.setVisibility(View.GONE);
			fragment.todaySecondTitle.setVisibility(View.GONE);
			fragment.todayThirdTitle.setVisibility(View.GONE);
			fragment.todayForthTitle.setVisibility(View.GONE);
			fragment.todayFifthTitle.setVisibility(View.GONE);
			fragment.todaySixthTitle.setVisibility(View.GONE);
			
			// listMode 1 and 2 choose between the plain and remains backgrounds; any other value
			// keeps whatever background each slot already has.
			if(fragment.listMode == 1){
				fragment.todayFirstSlot.setBackgroundResource(R.drawable.today_back);
				fragment.todaySecondSlot.setBackgroundResource(R.drawable.today_back);
				fragment.todayThirdSlot.setBackgroundResource(R.drawable.today_back);
				fragment.todayForthSlot.setBackgroundResource(R.drawable.today_back);
				fragment.todayFifthSlot.setBackgroundResource(R.drawable.today_back);
				fragment.todaySixthSlot.setBackgroundResource(R.drawable.today_back);
			}else if(fragment.listMode == 2){
				fragment.todayFirstSlot.setBackgroundResource(R.drawable.remains_today_back);
				fragment.todaySecondSlot.setBackgroundResource(R.drawable.remains_today_back);
				fragment.todayThirdSlot.setBackgroundResource(R.drawable.remains_today_back);
				fragment.todayForthSlot.setBackgroundResource(R.drawable.remains_today_back);
				fragment.todayFifthSlot.setBackgroundResource(R.drawable.remains_today_back);
				fragment.todaySixthSlot.setBackgroundResource(R.drawable.remains_today_back);
			}
			
			
			// Slots are matched by list position, not by time: entry i goes to slot i+1, and
			// entries past index 5 are read but drawn nowhere.
			for(int i=0;i<fragment.todayReservations.size();i++){
				Reservice reservice = fragment.todayReservations.get(i);
				// A null entry ends the loop, so every later entry is skipped even if it is
				// non-null; for [a, null, c], only slot 1 is filled.
				if(reservice==null)
					break;
				int num = reservice.getCount();
				String time = reservice.getStartTime();
				// An entry with an empty start time leaves its slot blank and hidden but still
				// uses up its position, so for [a, b with no time, c], slots 1 and 3 are filled.
				if(CommonUtils.isNotEmpty(time)){
					if(i==0){
						fragment.todayFirstTitle.setVisibility(View.VISIBLE);
						// num+"" turns the int count into text; passing the int alone to setText
						// would be taken as a string resource id.
						fragment.todayFirstNum.setText(num+"");
						fragment.todayFirstTime.setText(time);
					}else if(i==1){
						fragment.todaySecondTitle.setVisibility(View.VISIBLE);
						fragment.todaySecondNum.setText(num+"");
						fragment.todaySecondTime.setText(time);
					}else if(i==2){
						fragment.todayThirdTitle.setVisibility(View.VISIBLE);
						fragment.todayThirdNum.setText(num+"");
						fragment.todayThirdTime.setText(time);
					}else if(i==3){
						fragment.todayForthTitle.setVisibility(View.VISIBLE);
						fragment.todayForthNum.setText(num+"");
						fragment.todayForthTime.setText(time);
					}else if(i==4){
						fragment.todayFifthTitle.setVisibility(View.VISIBLE);
						fragment.todayFifthNum.setText(num+"");
						fragment.todayFifthTime.setText(time);
					}else if(i==5){
						fragment.todaySixthTitle.setVisibility(View.VISIBLE);
						fragment.todaySixthNum.setText(num+"");
						fragment.todaySixthTime.setText(time);
					}
				}
			}
			
			
			break;
		// Same steps as case 1 for the tomorrow column, using tomorrowStamp, tomorrowReservations
		// and the tomorrow backgrounds.
		case 2:
			if(fragment.tomorrowStamp>0){
				fragment.tomorrowText.setText(CommonUtils.getDayOfMonth(fragment.tomorrowStamp)+"日");
				fragment.tomorrowWeekText.setText(CommonUtils.getWeekdayName(fragment.tomorrowStamp));
			}
			fragment.tomorrowFirstNum.setText("");
			fragment.tomorrowSecondNum.setText("");
			fragment.tomorrowThirdNum.setText("");
			fragment.tomorrowForthNum.setText("");
			fragment.tomorrowFifthNum.setText("");
			fragment.tomorrowSixthNum.setText("");
			fragment.tomorrowFirstTime.setText("");
			fragment.tomorrowSecondTime.setText("");
			fragment.tomorrowThirdTime.setText("");
			fragment.tomorrowForthTime.setText("");
			fragment.tomorrowFifthTime.setText("");
			fragment.tomorrowSixthTime.setText("");
			
			fragment.tomorrowFirstTitle.setVisibility(View.GONE);
			fragment.tomorrowSecondTitle.setVisibility(View.GONE);
			fragment.tomorrowThirdTitle.setVisibility(View.GONE);
			fragment.tomorrowForthTitle.setVisibility(View.GONE);
			fragment.tomorrowFifthTitle.setVisibility(View.GONE);
			fragment.tomorrowSixthTitle.setVisibility(View.GONE);
			
			if(fragment.listMode == 1){
				fragment.tomorrowFirstSlot.setBackgroundResource(R.drawable.tomorrow_back);
				fragment.tomorrowSecondSlot.setBackgroundResource(R.drawable.tomorrow_back);
				fragment.tomorrowThirdSlot.setBackgroundResource(R.drawable.tomorrow_back);
				fragment.tomorrowForthSlot.setBackgroundResource(R.drawable.tomorrow_back);
				fragment.tomorrowFifthSlot.setBackgroundResource(R.drawable.tomorrow_back);
				fragment.tomorrowSixthSlot.setBackgroundResource(R.drawable.tomorrow_back);
			}else if(fragment.listMode == 2){
				fragment.tomorrowFirstSlot.setBackgroundResource(R.drawable.remains_tomorrow_back);
				fragment.tomorrowSecondSlot.setBackgroundResource(R.drawable.remains_tomorrow_back);
				fragment.tomorrowThirdSlot.setBackgroundResource(R.drawable.remains_tomorrow_back);
				fragment.tomorrowForthSlot.setBackgroundResource(R.drawable.remains_tomorrow_back);
				fragment.tomorrowFifthSlot.setBackgroundResource(R.drawable.remains_tomorrow_back);
				fragment.tomorrowSixthSlot.setBackgroundResource(R.drawable.remains_tomorrow_back);
			}
			


			// Same position, null and empty-time rules as the today loop.
			for(int i=0;i<fragment.tomorrowReservations.size();i++){
				Reservice reservice = fragment.tomorrowReservations.get(i);
				if(reservice==null)
					break;
				int num = reservice.getCount();
				String time = reservice.getStartTime();
				if(CommonUtils.isNotEmpty(time)){
					if(i==0){
						fragment.tomorrowFirstTitle.setVisibility(View.VISIBLE);
						fragment.tomorrowFirstNum.setText(num+"");
						fragment.tomorrowFirstTime.setText(time);
					}else if(i==1){
						fragment.tomorrowSecondTitle.setVisibility(View.VISIBLE);
						fragment.tomorrowSecondNum.setText(num+"");
						fragment.tomorrowSecondTime.setText(time);
					}else if(i==2){
						fragment.tomorrowThirdTitle.setVisibility(View.VISIBLE);
						fragment.tomorrowThirdNum.setText(num+"");
						fragment.tomorrowThirdTime.setText(time);
					}else if(i==3){
						fragment.tomorrowForthTitle.setVisibility(View.VISIBLE);
						fragment.tomorrowForthNum.setText(num+"");
						fragment.tomorrowForthTime.setText(time);
					}else if(i==4){
						fragment.tomorrowFifthTitle.setVisibility(View.VISIBLE);
						fragment.tomorrowFifthNum.setText(num+"");
						fragment.tomorrowFifthTime.setText(time);
					}else if(i==5){
						fragment.tomorrowSixthTitle.setVisibility(View.VISIBLE);
						fragment.tomorrowSixthNum.setText(num+"");
						fragment.tomorrowSixthTime.setText(time);
					}
				}
			}
			

			break;
		// Same steps for the after column, using afterStamp, afterReservations and the after
		// backgrounds.
		case 3:
			if(fragment.afterStamp>0){
				fragment.afterText.setText(CommonUtils.getDayOfMonth(fragment.afterStamp)+"日");
				fragment.afterWeekText.setText(CommonUtils.getWeekdayName(fragment.afterStamp));
			}
			fragment.afterFirstNum.setText("");
			fragment.afterSecondNum.setText("");
			fragment.afterThirdNum.setText("");
			fragment.afterForthNum.setText("");
			fragment.afterFifthNum.setText("");
			fragment.afterSixthNum.setText("");
			fragment.afterFirstTime.setText("");
			fragment.afterSecondTime.setText("");
			fragment.afterThirdTime.setText("");
			fragment.afterForthTime.setText("");
			fragment.afterFifthTime.setText("");
			fragment.afterSixthTime.setText("");
			
			fragment.afterFirstTitle.setVisibility(View.GONE);
			fragment.afterSecondTitle.setVisibility(View.GONE);
			fragment.afterThirdTitle.setVisibility(View.GONE);
			fragment.afterForthTitle.setVisibility(View.GONE);
			fragment.afterFifthTitle.setVisibility(View.GONE);
			fragment.afterSixthTitle.setVisibility(View.GONE);
			
			if(fragment.listMode == 1){
				fragment.afterFirstSlot.setBackgroundResource(R.drawable.after_back);
				fragment.afterSecondSlot.setBackgroundResource(R.drawable.after_back);
				fragment.afterThirdSlot.setBackgroundResource(R.drawable.after_back);
				fragment.afterForthSlot.setBackgroundResource(R.drawable.after_back);
				fragment.afterFifthSlot.setBackgroundResource(R.drawable.after_back);
				fragment.afterSixthSlot.setBackgroundResource(R.drawable.after_back);
			}else if(fragment.listMode == 2){
				fragment.afterFirstSlot.setBackgroundResource(R.drawable.remains_after_back);
				fragment.afterSecondSlot.setBackgroundResource(R.drawable.remains_after_back);
				fragment.afterThirdSlot.setBackgroundResource(R.drawable.remains_after_back);
				fragment.afterForthSlot.setBackgroundResource(R.drawable.remains_after_back);
				fragment.afterFifthSlot.setBackgroundResource(R.drawable.remains_after_back);
				fragment.afterSixthSlot.setBackgroundResource(R.drawable.remains_after_back);
			}
			
			

			// Same slot-filling rules as the loops above.
			for(int i=0;i<fragment.afterReservations.size();i++){
				Reservice reservice = fragment.afterReservations.get(i);
				if(reservice==null)
					break;
				int num = reservice.getCount();
				String time = reservice.getStartTime();
				if(CommonUtils.isNotEmpty(time)){
					if(i==0){
						fragment.afterFirstTitle.setVisibility(View.VISIBLE);
						fragment.afterFirstNum.setText(num+"");
						fragment.afterFirstTime.setText(time);
					}else if(i==1){
						fragment.afterSecondTitle.setVisibility(View.VISIBLE);
						fragment.afterSecondNum.setText(num+"");
						fragment.afterSecondTime.setText(time);
					}else if(i==2){
						fragment.afterThirdTitle.setVisibility(View.VISIBLE);
						fragment.afterThirdNum.setText(num+"");
						fragment.afterThirdTime.setText(time);
					}else if(i==3){
						fragment.afterForthTitle.setVisibility(View.VISIBLE);
						fragment.afterForthNum.setText(num+"");
						fragment.afterForthTime.setText(time);
					}else if(i==4){
						fragment.afterFifthTitle.setVisibility(View.VISIBLE);
						fragment.afterFifthNum.setText(num+"");
						fragment.afterFifthTime.setText(time);
					}else if(i==5){
						fragment.afterSixthTitle.setVisibility(View.VISIBLE);
						fragment.afterSixthNum.setText(num+"");
						fragment.afterSixthTime.setText(time);
					}
				}
			}
			
			break;

		default:
			break;
		}
	}
}
