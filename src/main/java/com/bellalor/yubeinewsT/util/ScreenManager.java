/*
 * Tracks the app's fragments in a stack and a tag map inside a lazily created singleton, and
 * applies changes through the FragmentManager held in BaseFragment.fragmentManager. Navigation
 * methods pop fragments from the stack and remove them in transactions, showing the next fragment
 * down, or BaseFragment.mRootFrag once the stack is empty. Each of them returns early when that
 * manager is null. switchFragment swaps the visible fragment without touching the stack, so the
 * stack changes only through push, pop and clear. All commits use commitAllowingStateLoss.
 */
package com.bellalor.yubeinewsT.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.base.page.BaseFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * fragment管理类只存fragment
 * 
 */
public class ScreenManager {

	private static ScreenManager mInstance = null;

	/**
	 * Static, so the tag map belongs to the class rather than the instance; put replaces any
	 * earlier fragment with the same tag.
	 */
	private static Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

	public static ScreenManager get() {//lazy
		if (mInstance == null) {
			synchronized (ScreenManager.class) {
				if (mInstance == null) {
					mInstance = new ScreenManager();
				}
			}
		}
		return mInstance;
	}

	private ScreenManager() {
	}

	// fragment的启动添加 通过fragment栈进行管理
	private Stack<Fragment> fragmentStack = new Stack<Fragment>();

	/**
	 * 获取栈顶fragment
	 */
	public Fragment peekScreenStack() {
		return fragmentStack.isEmpty() ? null : fragmentStack.peek();
	}

	/**
	 * 出栈,删除并获取栈顶元素
	 */
	public Fragment popScreenStack() {
		return fragmentStack.isEmpty() ? null : fragmentStack.pop();
	}

	/**
	 * 入栈，将元素压入栈顶
	 * 
	 */
	public void pushScreenStack(Fragment nFragment) {
		// Duplicates are ignored through equals, so a fragment sits on the stack at most once.
		if (!fragmentStack.contains(nFragment))
			fragmentStack.push(nFragment);
	}

	/**
	 * 得到当前的fragment 该fragment是ScreenStack的栈顶
	 */
	public Fragment getCurrentFragment() {
		return peekScreenStack();
	}

	/**
	 * 根据类型获取fragment 如果栈中有该类型的fragment则将该fragment返回 否则返回null
	 * 如果有多个该类型相同的，只返回最底层的那个（注意，是最底层的那个)
	 */
	public Fragment getFragmentFromStack(
			Class<? extends Fragment> fragment) {
		Fragment lsFragment = null;
		// Stack iterates from bottom to top, so the first match is the oldest one; the class check
		// is exact, so an instance of a subclass does not match.
		for (Iterator<Fragment> iterator = fragmentStack.iterator(); iterator.hasNext();) {
			Fragment eleFragment = iterator.next();
			if ((eleFragment != null) && eleFragment.getClass() == fragment) {
				lsFragment = eleFragment;
				break;
			}
		}
		return lsFragment;
	}
	/**
	 * 根据tag存放fragment到map中
	 */
	public void putFragmentToMap(String tag, Fragment fragment) {
		fragmentMap.put(tag, fragment);
	}
	/**
	 * 根据tag从map中取出fragment
	 */
	public Fragment getFragmentFromMap(String tag) {
		return fragmentMap.get(tag);
	}
	/**
	 * 根据tag移除fragment，并将其返回 
	 */
	public Fragment removeFragmentFromMap(String tag) {
		return fragmentMap.remove(tag);
	}
	
	/**
	 * 把Stack清空
	 */
	public void clearStack() {
		if (!isEmpty()) {
			// Only the bookkeeping stack is cleared; the fragments stay added in the
			// FragmentManager.
			fragmentStack.clear();
		}
	}
	public void removeAllFragment() {
		if (BaseFragment.fragmentManager == null) {
			return;
		}
		FragmentTransaction fragmentTransaction = BaseFragment.fragmentManager
				.beginTransaction();
		if (!isEmpty()) {
			while (peekScreenStack() != null) {
				Fragment removeFrg = popScreenStack();
				// All removals go into one transaction that is committed once; an empty stack
				// commits nothing.
				fragmentTransaction.remove(removeFrg);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public void switchFragment(Fragment frag) {
		if (BaseFragment.fragmentManager == null) {
			return;
		}
		FragmentTransaction fragmentTransaction = BaseFragment.fragmentManager
				.beginTransaction();
		Fragment hideFrag = peekScreenStack();
		// A fragment not yet added replaces the current top in R.id.realtabcontent and is recorded
		// on the FragmentManager back stack; an added one is shown while the top is hidden.
		if (!frag.isAdded()) {
			if (hideFrag != null) {
				fragmentTransaction.remove(hideFrag);
			}
			fragmentTransaction.add(R.id.realtabcontent, frag);
			fragmentTransaction.addToBackStack(null);
		} else {
			fragmentTransaction.hide(hideFrag);
			fragmentTransaction.show(frag);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 是否栈为空
	 */
	public boolean isEmpty() {
		return fragmentStack.empty();
	}

	public boolean backFragment() {
		return removeFragment();
	}

	/**
	 * 移除fragment 并返回Fragment堆栈状态 (多个fragment管理时)
	 * @return true stack为空 否则反之
	 */
	public boolean removeFragment() {
		if (BaseFragment.fragmentManager == null) {
			return true;
		}
		FragmentTransaction fragmentTransaction = BaseFragment.fragmentManager
				.beginTransaction();
		// Example: stack [A, B] pops B, removes it, shows A and returns false; stack [A] pops A
		// and shows mRootFrag; an empty stack returns true with nothing committed.
		if (peekScreenStack() != null) {
			if (getCount() > 0) {
				// 获取旧的fragment
				Fragment removeFrg = popScreenStack();
				fragmentTransaction.remove(removeFrg);

				Fragment frg = peekScreenStack();
				if (frg != null) {
					fragmentTransaction.show(frg);
				} else {// 回到根Fragment
					fragmentTransaction.show(BaseFragment.mRootFrag);
				}
				// When the owning activity is null or finishing, the fragment has already been
				// popped but the transaction is not committed, and true is returned.
				if (BaseFragment.mOwnActivity != null
						&& !BaseFragment.mOwnActivity.isFinishing()) {
					fragmentTransaction.commitAllowingStateLoss();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 回到主界面 回退法 (多个fragment管理方式)
	 */
	public boolean removeFragmentToMain() {
		if (BaseFragment.fragmentManager == null) {
			return true;
		}
		if (peekScreenStack() != null) {
			if (getCount() > 0) {
				FragmentTransaction fragmentTransaction = BaseFragment.fragmentManager
						.beginTransaction();
				Fragment removeFrg = popScreenStack();
				fragmentTransaction.remove(removeFrg);
				if (BaseFragment.mOwnActivity != null
						&& !BaseFragment.mOwnActivity.isFinishing()) {
					fragmentTransaction.commitAllowingStateLoss();
					// Recurses once per stacked fragment, each level committing its own removal,
					// until the stack is empty or the activity is finishing; the result is always
					// true.
					return removeFragmentToMain();// 继续回退
				}
			}
		}
		return true;
	}

	/**回到主界面
	 * 
	 * 采用的方式是一次性法：去除掉栈里面所有的fragment，然后显示最初始的fragment（也就是我们进来时候看到的fragment）
	 */
	public void backToMain() {
		if (BaseFragment.fragmentManager == null) {
			return;
		}
		// 一次性回退法
		removeFragmentToMain();
		FragmentTransaction fragmentTransaction = BaseFragment.fragmentManager
				.beginTransaction();
		// mRootFrag is shown in a separate transaction after the stacked fragments have been
		// removed.
		fragmentTransaction.show(BaseFragment.mRootFrag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	public int getCount() {
		if (isEmpty()) {
			return 0;
		}
		return fragmentStack.size();
	}

	/**
	 * 将栈内存储的fragment作为文本返回
	 * 
	 */
	public String getFragmentStacktoString() {
		return fragmentStack.toString();
	}

}
