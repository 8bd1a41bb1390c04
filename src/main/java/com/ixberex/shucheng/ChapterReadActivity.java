/*
 * Shows one book chapter at a time as swipeable pages, full screen, with day/night colours and an
 * adjustable font size. A load starts in initChapterData, which runs getContentData in a
 * background task to read the chapter from the local database or else from the network, then
 * splits the text into pages. It then posts INIT_DATA_SUCCESS to the handler, whose
 * updataPageIndex turns the chapter's state into a follow-up message such as success, login,
 * purchase or failure. The shared field loadDataModel tells each of these steps which of the three
 * chapter slots (previous, current, next) it is working on, so it must be set before every load
 * starts.
 */
package com.ixberex.shucheng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberex.shucheng.SynchronizedUtils.Manager;
import com.ixberex.shucheng.SynchronizedUtils.SynExecutor;
import com.ixberex.shucheng.adapter.ScanViewAdapter;
import com.ixberex.shucheng.dao.BookDao;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.ConstantUtil;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.util.URLUtil;
import com.ixberex.shucheng.util.ViewAnimationUtil;
import com.ixberex.shucheng.util.book.BookParseUtil;
import com.ixberex.shucheng.util.book.ChapterUtil;
import com.ixberex.shucheng.util.book.PropertyConfig;
import com.ixberex.shucheng.view.book.MyFrameLayout;
import com.ixberex.shucheng.view.book.ScanView;
import com.ixberex.shucheng.view.book.TouchView;

import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ChapterReadActivity extends StatisticsAcitvity {
	private final String TAG = ChapterReadActivity.class.getSimpleName();
	/**
	 * These values pick a chapter slot; they are stored in loadDataModel and passed as the state
	 * argument of initChapterData and getContentData.
	 */
	private final int LOAD_PREV = 0, LOAD_CURRENT = 1, LOAD_NEXT = 2;
	/**
	 * Message codes for the handler; INIT_DATA_SUCCESS/FAIL come from the background load, and the
	 * GET_* codes are sent from updataPageIndex and the page-turn listeners.
	 */
	private final int GET_CURRENT_SUCCESS = 3, GET_CURRENT_FAIL = 4,
			GET_CURRENT_LOGIN = 5, GET_CURRENT_BUY = 6,
			GET_NETWORK_DATA_FAIL = 7, INIT_DATA_SUCCESS = 8,
			INIT_DATA_FAIL = 9;
	private TouchView touchView;
	private LinearLayout topView;
	private RelativeLayout fontLay;
	private ScanView scanView;
	private BookDao bookDao;
	private ScanViewAdapter adapter;
	/**
	 * Three chapter slots; after a successful move to a neighbouring chapter the handler shifts
	 * them so currentEntity is always the chapter on screen.
	 */
	private ChapterEntity preEntity, currentEntity, nextEntity;
	private String bookID;
	private int position = 1; // current page index inside the chapter
	private TextView titleTextView;
	/**
	 * tempChapterID holds the chapter the reader last asked for, which may not have loaded yet;
	 * the purchase screen and the retry after login use it.
	 */
	private String currentChapterID, prevChapterID, nextChapterID,
			tempChapterID;
	private String chapterName = "", bookName = "";
	private ProgressBar progressBar;
	/**
	 * A single parser is shared by every load; openbook must run before getChapterSections reads
	 * the pages of that text.
	 */
	BookParseUtil parseUtil = new BookParseUtil();
	private int screenWidth, screenHeight; // real screen resolution in pixels
	/** Which chapter (previous, current or next) is being loaded */
	private int loadDataModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ensureScreen();
		setContentView(R.layout.activity_reader);

		Intent intent = getIntent();
		// The extras are ints turned into strings; a missing extra gives "0".
		bookID = intent.getIntExtra("BookID", 0) + "";
		currentChapterID = intent.getIntExtra("ChapterID", 0) + "";
		tempChapterID = currentChapterID;
		LogUtils.i(TAG, "\u5f97\u5230:bookID: " + bookID + "  chapterID: "
				+ currentChapterID);

		// restore the last read page if the saved history is for this chapter
		String spHistory = SPUtil.getSection(this, bookID);
		// The saved history has the form "chapterID,page", so "1024,7" reopens chapter 1024 at
		// page 7 only when that is the chapter being opened.
		String hisChapterID = spHistory.split(",")[0];
		if (currentChapterID.equals(hisChapterID))
			position = Integer.parseInt(spHistory.split(",")[1]);

		bookDao = new BookDao(this);

		// initView must run first, because initPropertyConfig calls scanView and reads views found
		// by it.
		initView();
		// font size and day/night mode
		initPropertyConfig();

		progressBar.setVisibility(View.VISIBLE);
		// Set before the load so that updataPageIndex and the handler use the current-chapter
		// slot.
		loadDataModel = LOAD_CURRENT;
		initChapterData(LOAD_CURRENT, true, currentChapterID);
		// The battery level is copied into ConstantUtil.BATTERY_LEVEL for other code to read; the
		// receiver is unregistered in onDestroy.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	private void initPropertyConfig() {
		PropertyConfig.getInstance().propertyEntity.Width = screenWidth;
		PropertyConfig.getInstance().propertyEntity.Height = screenHeight;
		
		// The stored size is in sp and is turned into pixels for the page layout, while the raw sp
		// value is kept in CONFIG_FONTSIZE_CURRENT for the plus/minus buttons.
		int fontSize = SPUtil.getFontSize(this);
		PropertyConfig.getInstance().propertyEntity.FontSize = CommonUtil.sp2px(fontSize);
		// font size name: 3 for size 18, one step per 2 sizes
		ConstantUtil.CONFIG_FONTSIZE_NAME = 3;
		ConstantUtil.CONFIG_FONTSIZE_CURRENT = fontSize;
		// Integer division gives one name step per 2 sizes: with a default of 18, a stored 22
		// gives 3 + 4/2 = 5, and 21 gives 3 + 3/2 = 4.
		ConstantUtil.CONFIG_FONTSIZE_NAME = ConstantUtil.CONFIG_FONTSIZE_NAME + (fontSize-ConstantUtil.CONFIG_FONTSIZE_DEFAULT)/2;
		
		int model = SPUtil.getModel(this);
		// Any stored model other than MODEL_DAY is drawn as night mode.
		if (model == SPUtil.MODEL_DAY) {
			/** day mode **/
			PropertyConfig.getInstance().propertyEntity.TextColor = Color
					.parseColor("#000000");
			PropertyConfig.getInstance().propertyEntity.BackgroundColor = Color
					.parseColor("#f3f3f3");

			scanView.setGradient(ConstantUtil.GRADIENT_DAY_START, ConstantUtil.GRADIENT_DAY_END);
			findViewById(R.id.line_day).setVisibility(View.VISIBLE);
			findViewById(R.id.line_night).setVisibility(View.GONE);
		} else {
			/** night mode **/
			PropertyConfig.getInstance().propertyEntity.TextColor = Color
					.parseColor("#666666");
			PropertyConfig.getInstance().propertyEntity.BackgroundColor = Color
					.parseColor("#000000");
			scanView.setGradient(ConstantUtil.GRADIENT_NIGHT_START, ConstantUtil.GRADIENT_NIGHT_END);
			findViewById(R.id.line_day).setVisibility(View.GONE);
			findViewById(R.id.line_night).setVisibility(View.VISIBLE);
		}
		
		((TextView)findViewById(R.id.font_current)).setText(ConstantUtil.CONFIG_FONTSIZE_NAME+"\u53f7\u5b57\u4f53");
	}

	private void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		initTopView();
		scanView = (ScanView) findViewById(R.id.scanview);
		scanView.setBookId(bookID);
		scanView.setChapterId(currentChapterID);
		touchView = (TouchView) findViewById(R.id.touch_view);
		// show puts the book name in the title and slides the top bar in; hidden slides it out and
		// also closes the font panel, but only while the bar is visible.
		touchView.setShowTopListener(new ShowTopListener() {

			@Override
			public void show() {
				Log.i(TAG, "bookName: " + bookName);
				// bookName may still be empty, or the literal text "null" from the server, before
				// the first chapter has loaded, so the title is left as it is in those cases.
				if (bookName != null && !"".equals(bookName.trim())
						&& !"null".equals(bookName.trim()))
					titleTextView.setText(bookName);
				ViewAnimationUtil.scrollToBottom(topView, null);
			}

			@Override
			public void hidden() {
				if (topView.getVisibility() == View.VISIBLE) {
					ViewAnimationUtil.scrollToTop(topView, null);
					fontLay.setVisibility(View.GONE);
				}

			}

		});

		MyFrameLayout frameLayout = (MyFrameLayout) findViewById(R.id.MyFrameLayout);
		frameLayout.setTouchView(touchView);
		frameLayout.setScanView(scanView);

		titleTextView = (TextView) findViewById(R.id.title_txt);

		// The adapter starts at the page restored from history, so the first chapter opens on the
		// last-read page.
		adapter = new ScanViewAdapter(this, scanView, position);
		adapter.setLoadDataListener(new ScanViewAdapter.LoadDataListener() {

			@Override
			public void loadPrevChapter(final String chapterid) {
				Manager.getInstance().execute(new SynExecutor() {

					@Override
					public void run() {
						// A request for the chapter already on screen is ignored; otherwise the
						// requested id and the LOAD_PREV slot are recorded before any load,
						// because later steps read both.
						if (!currentChapterID.equals(chapterid)) {
							tempChapterID = chapterid;
							loadDataModel = LOAD_PREV;
							LogUtils.i(TAG, "\u5f00\u59cb\u52a0\u8f7d\u4e0a\u4e00\u7ae0: " + chapterid);
							scanView.setMove(false);
							// An empty slot is fetched. A slot that already holds a login or
							// purchase result sends the reader straight to that screen without
							// fetching again, and an OK or failed slot is loaded again.
							if (preEntity == null) {
								initChapterData(LOAD_PREV, true, prevChapterID);
							} else {
								switch (preEntity.getState()) {
								case ConstantUtil.CHAPTER_STATE_OK:
									progressBar.setVisibility(View.VISIBLE);
									scanView.setMove(false);
									initChapterData(LOAD_PREV, true,
											prevChapterID);
									break;
								case ConstantUtil.CHAPTER_STATE_LOGIN:
									handler.sendEmptyMessage(GET_CURRENT_LOGIN);
									break;
								case ConstantUtil.CHAPTER_STATE_BUY:
									handler.sendEmptyMessage(GET_CURRENT_BUY);
									break;
								case ConstantUtil.CHAPTER_STATE_FAIL:
									initChapterData(LOAD_PREV, true,
											prevChapterID);
									break;
								default:
									break;
								}
							}
						}
					}
				});
			}

			@Override
			public void loadNextChapter(final String chapterid) {
				Manager.getInstance().execute(new SynExecutor() {

					@Override
					public void run() {
						// Same flow as loadPrevChapter, but for the next-chapter slot and
						// nextChapterID.
						if (!currentChapterID.equals(chapterid)) {
							tempChapterID = chapterid;
							loadDataModel = LOAD_NEXT;
							LogUtils.i(TAG, "\u5f00\u59cb\u52a0\u8f7d\u4e0b\u4e00\u7ae0: " + chapterid);
							scanView.setMove(false);
							if (nextEntity == null) {
								initChapterData(LOAD_NEXT, true, nextChapterID);
							} else {
								switch (nextEntity.getState()) {
								case ConstantUtil.CHAPTER_STATE_OK:
									progressBar.setVisibility(View.VISIBLE);
									scanView.setMove(false);
									initChapterData(LOAD_NEXT, true,
											nextChapterID);
									break;
								case ConstantUtil.CHAPTER_STATE_LOGIN:
									handler.sendEmptyMessage(GET_CURRENT_LOGIN);
									break;
								case ConstantUtil.CHAPTER_STATE_BUY:
									handler.sendEmptyMessage(GET_CURRENT_BUY);
									break;
								case ConstantUtil.CHAPTER_STATE_FAIL:
									initChapterData(LOAD_NEXT, true,
											nextChapterID);
									break;
								default:
									break;
								}
							}
						}
					}
				});
			}

		});
	}

	private void initTopView() {
		topView = (LinearLayout) findViewById(R.id.top_lay);
		fontLay = (RelativeLayout) findViewById(R.id.font_lay);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.settings:
			// Opens the chapter list with this book and the chapter on screen, and hides the top
			// bar.
			Intent intent = new Intent(this, ChapterListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("BookID", Integer.parseInt(bookID));
			bundle.putInt("LastReadChapterID", Integer.parseInt(currentChapterID));
			intent.putExtras(bundle);
			startActivity(intent);
			topView.setVisibility(View.GONE);
			break;
		case R.id.model_day:
			PropertyConfig.getInstance().propertyEntity.TextColor = Color
					.parseColor("#000000");
			PropertyConfig.getInstance().propertyEntity.BackgroundColor = Color
					.parseColor("#f3f3f3");
			scanView.reDrawChild();
			scanView.setGradient(ConstantUtil.GRADIENT_DAY_START, ConstantUtil.GRADIENT_DAY_END);
			SPUtil.putModel(this, SPUtil.MODEL_DAY);

			findViewById(R.id.line_day).setVisibility(View.VISIBLE);
			findViewById(R.id.line_night).setVisibility(View.GONE);
			break;
		case R.id.model_night:
			PropertyConfig.getInstance().propertyEntity.TextColor = Color
					.parseColor("#848484");
			PropertyConfig.getInstance().propertyEntity.BackgroundColor = Color
					.parseColor("#000000");
			scanView.reDrawChild();
			scanView.setGradient(ConstantUtil.GRADIENT_NIGHT_START, ConstantUtil.GRADIENT_NIGHT_END);
			SPUtil.putModel(this, SPUtil.MODEL_NIGHT);

			findViewById(R.id.line_day).setVisibility(View.GONE);
			findViewById(R.id.line_night).setVisibility(View.VISIBLE);
			break;
		case  R.id.model_font:
			// The font button only toggles the size panel; the plus and minus buttons below do the
			// resizing.
			if(fontLay.getVisibility()==View.GONE)
				fontLay.setVisibility(View.VISIBLE);
			else
				fontLay.setVisibility(View.GONE);
			break;
		case R.id.font_minus:    
			// Each step changes the size by 2 sp, the shown size name by 1, and the line margin by
			// 2 dp. The current chapter is then loaded and paginated again so that its pages fit
			// the new size, and the new size is saved.
			if(ConstantUtil.CONFIG_FONTSIZE_CURRENT==ConstantUtil.CONFIG_FONTSIZE_MIN){
				Toast.makeText(this, getString(R.string.fontsize_min_notice), Toast.LENGTH_SHORT).show();		
			}else{
				ConstantUtil.CONFIG_FONTSIZE_NAME = ConstantUtil.CONFIG_FONTSIZE_NAME - 1;
				ConstantUtil.CONFIG_FONTSIZE_CURRENT = ConstantUtil.CONFIG_FONTSIZE_CURRENT - 2;
				((TextView)findViewById(R.id.font_current)).setText(ConstantUtil.CONFIG_FONTSIZE_NAME + getString(R.string.fontsize_value));
				PropertyConfig.getInstance().propertyEntity.FontSize = PropertyConfig.getInstance().propertyEntity.FontSize - CommonUtil.sp2px(2.0F);
				PropertyConfig.getInstance().propertyEntity.LineMargin = PropertyConfig.getInstance().propertyEntity.LineMargin - CommonUtil.dp2px(2);
				loadDataModel = LOAD_CURRENT;
				initChapterData(LOAD_CURRENT, true, currentChapterID);
				SPUtil.putFontSize(this,ConstantUtil.CONFIG_FONTSIZE_CURRENT);
			}
			
			break;
		case R.id.font_plus:  
			// Mirror of font_minus, growing the size by the same steps until CONFIG_FONTSIZE_MAX
			// is reached.
			if(ConstantUtil.CONFIG_FONTSIZE_CURRENT==ConstantUtil.CONFIG_FONTSIZE_MAX){
				Toast.makeText(this, getString(R.string.fontsize_max_notice), Toast.LENGTH_SHORT).show();		
			}else{
				ConstantUtil.CONFIG_FONTSIZE_NAME = ConstantUtil.CONFIG_FONTSIZE_NAME + 1;
				ConstantUtil.CONFIG_FONTSIZE_CURRENT = ConstantUtil.CONFIG_FONTSIZE_CURRENT + 2;
				((TextView)findViewById(R.id.font_current)).setText(ConstantUtil.CONFIG_FONTSIZE_NAME + getString(R.string.fontsize_value));
				PropertyConfig.getInstance().propertyEntity.FontSize = PropertyConfig.getInstance().propertyEntity.FontSize + CommonUtil.sp2px(2.0F);
				PropertyConfig.getInstance().propertyEntity.LineMargin = PropertyConfig.getInstance().propertyEntity.LineMargin + CommonUtil.dp2px(2);
				loadDataModel = LOAD_CURRENT;
				initChapterData(LOAD_CURRENT, true, currentChapterID);
				SPUtil.putFontSize(this,ConstantUtil.CONFIG_FONTSIZE_CURRENT);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the slot picked by state and returns false if any exception is thrown while loading.
	 * The three branches differ only in which field they fill. It is synchronized with the other
	 * synchronized methods here, so slot writes from separate tasks do not interleave.
	 */
	private synchronized boolean getContentData(int state, String chapterID) {
		boolean isOK = true;
		LogUtils.i(TAG, "load chapterid " + chapterID);
		if (state == LOAD_PREV) {
			// use the local copy if there is one, otherwise fetch from the network
			preEntity = bookDao.getChapter(bookID, chapterID);
			try {
				// A non-null name means the database holds a full copy of the chapter, which is
				// marked OK without touching the network.
				if (null != preEntity.getName()) {
					preEntity.setState(ConstantUtil.CHAPTER_STATE_OK);
				} else {
					LogUtils.i(TAG, "chapterid " + chapterID
							+ " is null, load from network.");
					// The chapter URL includes the stored user info; the network result carries
					// its own state (OK, login, buy or fail).
					preEntity = ChapterUtil.getChapter(bookID,
							URLUtil.getChapterURL(bookID, chapterID,
									SPUtil.getUserInfo(this)));
					// The id is set here from the requested chapter, so later steps that read
					// getId get the id that was asked for.
					preEntity.setId(chapterID);
					// Only chapters that loaded fine are stored, so a login or purchase result is
					// fetched again next time.
					if (preEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
						bookDao.insertChapter(preEntity);
					}
				}
				// The book name is taken from the first chapter that provides one and is then
				// kept.
				if (bookName == null || "".equals(bookName))
					bookName = preEntity.getBookName();
			} catch (Exception e) {
				// A failure here covers both the database read and the network fetch.
				LogUtils.e(TAG, "\u7f51\u7edc\u83b7\u53d6\u5f53\u524d\u7ae0\u51fa\u9519:" + e.toString());
				isOK = false;
			}

		} else if (state == LOAD_CURRENT) {
			currentEntity = bookDao.getChapter(bookID, chapterID);
			try {
				if (null != currentEntity.getName()) {
					currentEntity
							.setState(ConstantUtil.CHAPTER_STATE_OK);
				} else {
					LogUtils.i(TAG, "chapterid " + chapterID
							+ " is null, load from network.");
					currentEntity = ChapterUtil.getChapter(bookID,
							URLUtil.getChapterURL(bookID, chapterID,
									SPUtil.getUserInfo(this)));
					currentEntity.setId(chapterID);
					if (currentEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
						bookDao.insertChapter(currentEntity);
					}
				}
				if (bookName == null || "".equals(bookName))
					bookName = currentEntity.getBookName();
			} catch (Exception e) {
				LogUtils.e(TAG, "\u7f51\u7edc\u83b7\u53d6\u5f53\u524d\u7ae0\u51fa\u9519:" + e.toString());
				isOK = false;
			}
		} else {
			nextEntity = bookDao.getChapter(bookID, chapterID);
			try {
				if (null != nextEntity.getName()) {
					nextEntity.setState(ConstantUtil.CHAPTER_STATE_OK);
				} else {
					LogUtils.i(TAG, "chapterid " + chapterID
							+ " is null, load from network.");
					nextEntity = ChapterUtil.getChapter(bookID,
							URLUtil.getChapterURL(bookID, chapterID,
									SPUtil.getUserInfo(this)));
					nextEntity.setId(chapterID);
					if (nextEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
						bookDao.insertChapter(nextEntity);
					}
				}
				if (bookName == null || "".equals(bookName))
					bookName = nextEntity.getBookName();
			} catch (Exception e) {
				LogUtils.e(TAG, "\u7f51\u7edc\u83b7\u53d6\u5f53\u524d\u7ae0\u51fa\u9519:" + e.toString());
				isOK = false;
			}

		}
		return isOK;

	}

	/**
	 * With notPreload true, a progress bar is shown and the outcome is posted to the handler; with
	 * false, the work runs silently. Every call in this class passes true. The slot is filled by
	 * getContentData in a task run by Manager.executeTask.
	 */
	private synchronized void initChapterData(
			final int state, final boolean notPreload, final String chapterID) {
		LogUtils.i(TAG, "initChapterData  chapterid: " + chapterID);
		if (notPreload)
			progressBar.setVisibility(View.VISIBLE);
		Manager.getInstance().executeTask(new SynExecutor() {

			@Override
			public void run() {
				// Only chapters in the OK state are split into pages; login, buy or failed
				// chapters keep no page list and are sorted out later by updataPageIndex.
				if (getContentData(state, chapterID)) {
					try {
						switch (state) {
						case LOAD_PREV:
							if (preEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
								LogUtils.i(TAG, "\u89e3\u6790  "+preEntity.getId()+" \u6587\u672c\u6570\u636e ");
								parseUtil.openbook(preEntity.getContent());
								preEntity.setPageList(parseUtil.getChapterSections());
								
							 LogUtils.i(TAG, preEntity.getName()+"  size: "+preEntity.getPageList().size());
							}
							break;
						case LOAD_CURRENT:
							if (currentEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
								LogUtils.i(TAG, "\u89e3\u6790  "+currentEntity.getId()+" \u6587\u672c\u6570\u636e ");
								parseUtil.openbook(currentEntity.getContent());
								currentEntity.setPageList(parseUtil.getChapterSections());
								
							 LogUtils.i(TAG, currentEntity.getName()+"  size: "+currentEntity.getPageList().size());
							}
							break;
						case LOAD_NEXT:
							if (nextEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
								LogUtils.i(TAG, "\u89e3\u6790  "+nextEntity.getId()+" \u6587\u672c\u6570\u636e ");
								parseUtil.openbook(nextEntity.getContent());
								nextEntity.setPageList(parseUtil.getChapterSections());
								
							 LogUtils.i(TAG, nextEntity.getName()+"  size: "+nextEntity.getPageList().size());
							}
							break;
						default:
							break;
						}
						// msg.arg1 records the slot, but updataPageIndex chooses the slot from
						// loadDataModel.
						if (notPreload) {
							Message msg = new Message();
							msg.arg1 = state;
							msg.what = INIT_DATA_SUCCESS;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						LogUtils.e(TAG,(notPreload ? "\u4e0d\u662f\u9884\u52a0\u8f7d":"\u662f\u9884\u52a0\u8f7d")+ "\u89e3\u6790 "+ chapterID +" \u7684\u5185\u5bb9\u51fa\u9519: "+ e.toString());
						// A parse error is reported as INIT_DATA_FAIL, which hides the progress
						// bar and lets the reader swipe again.
						if (notPreload) {
							Message msg = new Message();
							msg.arg1 = state;
							msg.what = INIT_DATA_FAIL;
							handler.sendMessage(msg);
						}
					}
				} else if (notPreload) {
					// getContentData returned false, so the load is reported as failed in the same
					// way as a parse error.
					Message msg = new Message();
					msg.arg1 = state;
					msg.what = INIT_DATA_FAIL;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Central step of the load flow: each message is passed to Manager.execute, and a success
	 * message leads through updataPageIndex to a second message that updates the screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			Manager.getInstance().execute(new SynExecutor() {

				@Override
				public void run() {
					switch (msg.what) {
					// Loading finished; updataPageIndex checks the chapter's state and sends the
					// next message.
					case INIT_DATA_SUCCESS:
						updataPageIndex();
						break;
					case GET_CURRENT_SUCCESS:
						progressBar.setVisibility(View.GONE);
						// shift the chapter slots in the direction of reading
						if (loadDataModel == LOAD_PREV) {
							// Example: reading chapters 4, 5 and 6 with 5 on screen, a move back
							// to 4 makes 5 the next slot and 4 the current one. The previous slot
							// is emptied so that it is fetched again on the next move back.
							nextEntity = currentEntity;
							currentEntity = preEntity;
							preEntity = null;
						} else if (loadDataModel == LOAD_NEXT) {
							preEntity = currentEntity;
							currentEntity = nextEntity;
							nextEntity = null;
						}
						// The neighbouring chapter ids come from the chapter now on screen, which
						// the page-turn listeners need for their next request.
						currentChapterID = currentEntity.getId();
						nextChapterID = currentEntity.getNextChapterId();
						prevChapterID = currentEntity.getPrevChapterId();

						scanView.setChapterId(currentChapterID);
						scanView.setChapterName(chapterName);
						adapter.updateChapterEntity(currentEntity);
						scanView.setIndex(position);
						// The adapter is attached and the next-chapter check started only when the
						// chapter has pages; otherwise swiping is just enabled again.
						if (currentEntity != null
								&& null != currentEntity.getPageList()) {
							scanView.setAdapter(adapter);
							scanView.setMove(true);
							new checkNextChapterId().start();
						} else {
							scanView.setMove(true);
						}

						break;
					// Swiping is stopped while the login screen is open; onActivityResult either
					// retries the load or restores swiping.
					case GET_CURRENT_LOGIN: {
						progressBar.setVisibility(View.GONE);
						scanView.setMove(false);
						Intent intent = new Intent(ChapterReadActivity.this,
								LoginActivity.class);
						startActivityForResult(intent, 0);
						break;
					}

					case GET_CURRENT_BUY:
						progressBar.setVisibility(View.GONE);
						scanView.setMove(false);
						Intent intent = new Intent(ChapterReadActivity.this,
								BuyChapterActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("BookID", Integer.parseInt(bookID));
						bundle.putString("BookName", "");
						// The purchase screen gets the chapter that was requested, not the one on
						// screen.
						bundle.putInt("ChapterID",
								Integer.parseInt(tempChapterID));
						intent.putExtras(bundle);

						startActivityForResult(intent, 0);
						break;
					// Shown when the slot is empty or failed, as decided in updataPageIndex.
					case GET_NETWORK_DATA_FAIL:
						progressBar.setVisibility(View.GONE);
						scanView.setMove(true);
						Toast.makeText(ChapterReadActivity.this,
								getString(R.string.network_error),
								Toast.LENGTH_LONG).show();
						break;
					// Both failures just clear the progress bar and enable swiping again, leaving
					// the last shown chapter in place.
					case INIT_DATA_FAIL:
					case GET_CURRENT_FAIL:
						progressBar.setVisibility(View.GONE);
						scanView.setMove(true);
						break;
					default:
						break;
					}
				}
			});
		}
	};

	/**
	 * Turns the loaded slot into a follow-up message and, on success, decides which page to show.
	 * Swiping is stopped here until the handler enables it again.
	 */
	private synchronized void updataPageIndex() {
		scanView.setMove(false);
		ChapterEntity entity;
		if (loadDataModel == LOAD_PREV) {
			entity = preEntity;
		} else if (loadDataModel == LOAD_CURRENT) {
			entity = currentEntity;
		} else {
			entity = nextEntity;
		}
		// The state checks follow the order of the message codes: failure, login, purchase, then
		// success.
		if (null == entity || entity.getState() == ConstantUtil.CHAPTER_STATE_FAIL) {// network failure
			handler.sendEmptyMessage(GET_NETWORK_DATA_FAIL);
		} else if (entity.getState() == ConstantUtil.CHAPTER_STATE_LOGIN) {// login required
			handler.sendEmptyMessage(GET_CURRENT_LOGIN);
		} else if (entity.getState() == ConstantUtil.CHAPTER_STATE_BUY) {// purchase required
			handler.sendEmptyMessage(GET_CURRENT_BUY);
		} else if (entity.getState() == ConstantUtil.CHAPTER_STATE_FAIL) {
			handler.sendEmptyMessage(GET_CURRENT_FAIL);
		} else {
			// A chapter marked OK but without a name is treated as a failed load.
			if (null == entity.getName()) {
				handler.sendEmptyMessage(GET_CURRENT_FAIL);
			} else {
				chapterName = entity.getName();
				currentChapterID = entity.getId();
				// The shown page is kept by default, then changed below to suit the direction of
				// reading.
				position = scanView.getIndex();
				if (loadDataModel == LOAD_PREV) {
					// Moving back into a chapter of 12 pages opens page 12, so reading flows
					// backwards without a jump.
					position = entity.getPageList().size();
					scanView.setIndex(position);// going back: show the last page
				} else if (loadDataModel == LOAD_NEXT) {
					position = 1;
					scanView.setIndex(position);// going forward: show the first page
				} else {
					// reloaded chapter may have fewer pages now, keep the index in range
					if (scanView.getIndex() > entity.getPageList().size()) {
						// Example: the reader is on page 15 and a larger font leaves the chapter
						// with 10 pages, so page 10 is shown.
						position = entity.getPageList().size();
						scanView.setIndex(position);
					}
				}
				handler.sendEmptyMessage(GET_CURRENT_SUCCESS);
			}
		}
	}

	/**
	 * Implemented by the touch view's listener in initView; show and hidden slide the top bar in
	 * and out.
	 */
	public static interface ShowTopListener {
		public void show();

		public void hidden();
	}
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            // The "level" extra is stored unscaled; 0 is used when the extra is missing.
            ConstantUtil.BATTERY_LEVEL = level;
            
        }
    };

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBatInfoReceiver);// stop listening for battery changes
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Swiping stays off until the result below is handled.
		scanView.setMove(false);
		switch (resultCode) {
		// Result code 1 retries the load that the login or purchase screen interrupted, using the
		// same slot and requested chapter.
		case 1:
			LogUtils.i(TAG, "\u767b\u5f55\u6210\u529f,\u7ee7\u7eed\u52a0\u8f7d: " + tempChapterID);
			initChapterData(loadDataModel, true, tempChapterID);
			break;

		default:
			// An empty chapterName means no chapter has been shown yet, so leaving the screen is
			// the only way out; otherwise reading resumes.
			if ("".equals(chapterName))
				finish();
			else
				scanView.setMove(true);
			break;
		}
	}

	/**
	 * Must run before initPropertyConfig, which copies these fields into the page layout; the
	 * sizes are also saved in preferences.
	 */
	private void ensureScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		SPUtil.putScreenWidth(this, screenWidth);
		SPUtil.putScreenHeight(this, screenHeight);
	}
	
	/**
	 * Runs off the UI thread after a chapter is shown. If the next chapter id is empty, the server
	 * is asked for it and the result is stored on the current chapter. Then the next chapter may
	 * be preloaded into the database through ChapterUtil.
	 */
	class checkNextChapterId extends Thread{
		@Override
		public void run() {
			if(nextChapterID.equals(""))
				{
				nextChapterID = getTopNewChapter(bookID, currentEntity.getId());
				currentEntity.setNextChapterId(nextChapterID);
				}
			// After reading the current chapter, the next one is preloaded only when the next slot
			// is empty; after moving forward, it is always preloaded.
			if(loadDataModel==LOAD_PREV){
				// nothing to preload when reading backwards
			}else if(loadDataModel==LOAD_CURRENT){
				if (null != nextChapterID && !"".equals(nextChapterID)) {
					if(nextEntity == null)
						ChapterUtil.readyLoadChapter(bookID, nextChapterID, bookDao, ChapterReadActivity.this);
				}
			}else{
				if (null != nextChapterID && !"".equals(nextChapterID) && loadDataModel == LOAD_NEXT) {
					ChapterUtil.readyLoadChapter(bookID, nextChapterID, bookDao, ChapterReadActivity.this);
				}	
			}
		}
	}
	
	/**
	 * Sends a GET with the book and chapter ids to a fixed endpoint and returns the response body
	 * as UTF-8. It returns "" when the status is not 200 or when any exception is thrown, and it
	 * blocks, so it must not be called on the UI thread.
	 */
	public static String getTopNewChapter(String bookId,String currentChapterId){  
        String strResult = "";  
        String url="http://m.bookstore.example/ashx/Ajax.ashx?type=30&BookID="+bookId+"&ChapterID="+currentChapterId;
        HttpParams httpParameters = new BasicHttpParams();  
        // Connect and read timeouts are both 3000 ms, so a stalled server gives up within a few
        // seconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);  
        HttpConnectionParams.setSoTimeout(httpParameters, 3000);  
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);  
        // Routes the request through the device's default proxy settings.
        httpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
        HttpGet httpGet = new HttpGet(url);  
        try {  
                HttpResponse httpResponse = httpClient.execute(httpGet);  
                if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
                        strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8"); 
                      }  
                } catch (Exception e) {  
                         e.printStackTrace();  
                } finally {
                        // The connection manager is shut down whether or not the request worked,
                        // so each call uses a fresh client.
                        httpClient.getConnectionManager().shutdown();
                }  
        return strResult;  
	}

}
