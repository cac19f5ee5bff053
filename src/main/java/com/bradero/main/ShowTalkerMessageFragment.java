/*
 * Shows the displayable actions of one message as tabs, each tied to a page of a ViewPager through
 * a ShowTalkerActionPagerAdapter. The message key arrives in the fragment arguments. onCreateView
 * builds the TabHost, pager and adapter. onActivityCreated then asks the attached activity, which
 * must be a MessageActionResolver, for the message, keeps its displayable actions and adds one tab
 * per action. addTabs therefore depends on the views and adapter that onCreateView made earlier.
 * Other code reaches the current tab's page through getCurrentAction, stopCurrentAction and
 * activateCurrentAction, and can select a tab by index.
 */
package com.bradero.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bradero.model.Action;
import com.bradero.model.MessageToTalk;
import com.bradero.ui.fragments.TabSelectionListener;
import com.bradero.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShowTalkerMessageFragment extends Fragment implements OnTabChangeListener,TabSelectionListener{
	/**
	 * Read back from the arguments in onCreate and used in onActivityCreated to look up the
	 * message.
	 */
	String messageKey;
	
	/**
	 * Only the displayable actions, in message order; it stays null until onActivityCreated, which
	 * is why toString checks for null.
	 */
	List<Action> actions;
	private MessageToTalk messageToTalk;

	/**
	 * Set in onAttach and cleared in onDetach; onActivityCreated runs between the two, so the
	 * lookup there has an activity to ask.
	 */
	private MessageActionResolver callback;

	private TabHost tabHost;

	private ViewPager pager;

	private ShowTalkerActionPagerAdapter tabsAdapter;

	private TabWidget tabWidget;

	/**
	 * The key goes into the arguments Bundle under "key", which Android keeps when it re-creates
	 * the fragment, so onCreate reads it from there.
	 */
	public static ShowTalkerMessageFragment newInstance(String messageKey){
		ShowTalkerMessageFragment instance = new ShowTalkerMessageFragment();
		Bundle args = new Bundle();
		args.putString("key", messageKey);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		messageKey = getArguments().getString("key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// remove the child fragments left over from a previously shown message
		if(getSupportChildFragmentManager().getFragments() != null) {
			for (Fragment frag : getSupportChildFragmentManager().getFragments()) {
				if (frag != null) {
					// Entries of the child fragment list can be null, so those are skipped; each
					// removal is committed in its own transaction.
					getSupportChildFragmentManager().beginTransaction().remove(frag).commit();
				}
			}
		}

		View result = inflater.inflate(LayoutIds.fragment_tabs_show_actions, container, false);
		tabHost =(TabHost) result.findViewById(android.R.id.tabhost);
		// A TabHost found with findViewById must have setup() called before any tab is added.
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);

		tabWidget = (TabWidget) result.findViewById(android.R.id.tabs);

		pager = (ViewPager) result.findViewById(ViewIds.pager);

		// The adapter gets the tab host and pager now, but no tabs; those are added in addTabs
		// once the actions are known.
		tabsAdapter = new ShowTalkerActionPagerAdapter(this, (FragmentActivity) getActivity(), tabHost, pager);

		tabHost.getTabWidget().setStripEnabled(false);

		return result;
	}

	private void addTabs() {

		// With one action, or none, the tab bar is hidden; a single action still gets its tab and
		// page below.
		if(actions.size() < 2)
			tabWidget.setVisibility(View.GONE);

		for (Action action : actions) {
			Drawable indicator;
			Bitmap actionIcon = action.getIconBitmap();
			if(actionIcon == null){
				indicator = getResources().getDrawable(action.getIconResId());
			}else{
				// The icon is scaled to a square of the rounded value Utils.dpToPx returns for 32,
				// e.g. a result of 63.6 gives a 64 by 64 bitmap.
				int newDimension = Math.round(Utils.dpToPx(32, getActivity()));
				indicator = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(actionIcon, newDimension, newDimension, true));
			}

			// The action tag becomes the tab id, and the empty label leaves only the icon in the
			// tab.
			tabsAdapter.addTab(tabHost.newTabSpec(action.getTag()).setIndicator("", indicator));
		}

		// Tabs whose view has a title TextView get the default indicator background.
		for(int i=0;i<tabWidget.getChildCount();i++) {
			View tab = tabWidget.getChildAt(i);
			TextView tv = (TextView) tab.findViewById(android.R.id.title);
			if (tv != null) {
				tab.setBackgroundResource(DrawableIds.tab_indicator_default);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// findMessage may return null; the message is then logged, no action is kept, and addTabs
		// hides the empty tab bar.
		messageToTalk = callback.findMessage(messageKey);

		actions = new ArrayList<Action>();

		if(messageToTalk != null){
			for (Action action : messageToTalk.getActions()) {
				if(action.isDisplayable())
					actions.add(action);
			}
		}else{
			App.log("ShowTalkerMessageFragment - No MessageToTalk found.", LogType.LOG_TYPE_WTF);
		}

		if (actions.size() == 0) 
			App.log("ShowTalkerMessageFragment - No actions to display were found.", LogType.LOG_TYPE_E);

		addTabs();
	}

	public MessageToTalk getMessageToTalk(){
		return messageToTalk;
	}

	/**
	 * Unlike stopCurrentAction, this has no check for a missing adapter or page, so it needs the
	 * view created and a current page present.
	 */
	public Action getCurrentAction(){
		return tabsAdapter.getCurrentFragment().getAction();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current tab tag is stored under "tab".
		outState.putString("tab", tabHost.getCurrentTabTag());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement MessageActionResolver fails at attach time, before
		// any lookup is attempted.
		if (!(activity instanceof MessageActionResolver)) {
			throw new ClassCastException(
					"Activity must implement MessageActionResolver");
		}
		callback = (MessageActionResolver) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
	}

	@Override
	public void onTabChanged(String tabId) { }

	@Override
	public String toString() {
		// Falls back to the default Object text while actions are unset or empty.
		return actions == null || actions.isEmpty() ? super.toString() : actions.get(0).getName();
	}

	public void stopCurrentAction() {
		// Both checks make this a no-op before onCreateView has run or while no page is current.
		if (tabsAdapter != null && tabsAdapter.getCurrentFragment() != null)
			tabsAdapter.getCurrentFragment().stop();
	}

	/**
	 * Its page became the current one: the action of its current tab takes the screen's buttons.
	 */
	public void activateCurrentAction() {
		if (tabsAdapter != null && tabsAdapter.getCurrentFragment() != null)
			tabsAdapter.getCurrentFragment().activate();
	}

	/*
	 * ===========================================
	 * TabSelectionListener Overrides 
	 * ===========================================
	 */

	@Override
	public void selectTab(int tabIndex) {
		// TabHost.setCurrentTab ignores an index outside the range of existing tabs.
		tabHost.setCurrentTab(tabIndex);
	}

	public int getSelectedTabIndex() {
		// Reads the adapter's currentIndex field directly.
		return tabsAdapter.currentIndex;
	}
}
