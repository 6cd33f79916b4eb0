/*
 * Feeds GPFragment pages to a ViewPager and, as that pager's page-change listener, drives a
 * carousel effect. getItem turns each position into a zero-based game index and builds that game's
 * fragment with the skin id. instantiateItem and destroyItem keep fragmentCollection matched to
 * the live pages. onPageSelected uses that collection to restack the views and reports the chosen
 * game to the activity. onPageScrolled finds root layouts through the FragmentPagerAdapter tag
 * format and rescales them.
 */
package com.att.pgc.activities.gamepicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.att.pgc.R;
import com.att.pgc.activities.GamePickerActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.objects.AvailableSkin;

public class GPPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private GamePickerActivity context;

	private float scale;
	private GPLinearLayout cur = null;
	private GPLinearLayout next = null;
	private GPLinearLayout prev = null;
	private FragmentManager fm;
	private AvailableSkin skin;

	private SparseArray<GPFragment> fragmentCollection = new SparseArray<GPFragment>();

	public GPPagerAdapter(GamePickerActivity context, FragmentManager fragmentManager, AvailableSkin skin) {
		super(fragmentManager);
		this.fm = fragmentManager;
		this.context = context;
		this.skin = skin;
	}

	@Override
	public Fragment getItem(int position) {
		// Only the first page starts at BIG_SCALE; every other page starts small. The field only
		// carries this starting value into the new fragment.
		if (position == GamePickerActivity.FIRST_PAGE) {
			scale = GamePickerActivity.BIG_SCALE;
		} else {
			scale = GamePickerActivity.SMALL_SCALE;
		}
		// getCount returns GAMECOUNT, so for positions the pager asks for, the modulo leaves the
		// index unchanged.
		int i =  position % GamePickerActivity.GAMECOUNT;
		PGCGame game = PGCGame.fromNo(i + 1);
		return GPFragment.newInstance(context, i, scale, game.getDrawable(), game.getText(), skin.getId());
	}

	@Override
	public int getCount() {
		return GamePickerActivity.GAMECOUNT;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object o = super.instantiateItem(container, position);
		fragmentCollection.put(position, (GPFragment) o);
		return o;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		cur = getRootView(position);
		// The current page shrinks as the offset grows. For example, an offset of 0.5 gives
		// BIG_SCALE - 0.5 * DIFF_SCALE.
		if(positionOffset >= 0f && positionOffset <= 1.0f){				
			cur.setScaleBoth(GamePickerActivity.BIG_SCALE - GamePickerActivity.DIFF_SCALE * positionOffset);

			if(position < 6){
				int plus = 1;
				next = getRootView(position + plus);
				while( next != null) {
					// The page plus steps to the right gets SMALL_SCALE - (plus - 1) * DIFF_SCALE
					// + offset * DIFF_SCALE. At offset 0, plus 1 gets SMALL_SCALE and plus 2 gets
					// SMALL_SCALE - DIFF_SCALE. The loop ends at the first position with no
					// fragment under its tag.
					next.setScaleBoth(GamePickerActivity.SMALL_SCALE - (plus - 1) * GamePickerActivity.DIFF_SCALE + GamePickerActivity.DIFF_SCALE * positionOffset);
					plus++;
					next = getRootView(position + plus);
				}
			}
			if(position > 0){
				int plus = 1;
				prev = getRootView(position - plus);
				while( prev != null ) {
					// Pages to the left use the same steps but subtract offset * DIFF_SCALE, so
					// they shrink while the right-hand neighbour grows.
					prev.setScaleBoth(GamePickerActivity.SMALL_SCALE - (plus - 1) * GamePickerActivity.DIFF_SCALE + (0 - positionOffset) * GamePickerActivity.DIFF_SCALE);
					plus++;
					prev = getRootView(position - plus);
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		View view = getViewFromFragmentSafe(fragmentCollection.get(position));
		if (view != null) {
			// bringToFront moves a view to the top of the drawing order. The code raises the pages
			// left of the selection first, then the right-hand pages from far to near, and the
			// selected page last, so it ends up on top.
			for (int i = 0; i < position; i++) {
				View otherView = getViewFromFragmentSafe(fragmentCollection.get(i));
				if (otherView != null) {
					otherView.bringToFront();
				}
			}
			for (int i =
					fragmentCollection.size(); i >position; i--) {
				View otherView = getViewFromFragmentSafe(fragmentCollection.get(i));
				if (otherView != null) {
					otherView.bringToFront();
				}
			}

			view.bringToFront();
			context.gameSet(position);
		}
	}

	private View getViewFromFragmentSafe(GPFragment frag) {
		return frag != null ? frag.getView() : null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the entry means onPageSelected no longer reaches a page whose view is being
		// destroyed.
		fragmentCollection.remove(position);
		super.destroyItem(container, position, object);
	}

	private GPLinearLayout getRootView(int position) {
		Fragment f = fm.findFragmentByTag(getFragmentTag(position));

		// A null result means no fragment is registered under that tag, which ends the loops in
		// onPageScrolled.
		return f == null ? null : (GPLinearLayout) f.getView().findViewById(R.id.root);
	}

	private String getFragmentTag(int position) {
		// Matches the tag FragmentPagerAdapter gives its fragments, built from the pager's view id
		// and the item id. The default item id is the position.
		return "android:switcher:" + context.getPager().getId() + ":" + position;
	}

}
