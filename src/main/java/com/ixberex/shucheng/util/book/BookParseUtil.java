/*
 * Splits one chapter's text into screen pages of wrapped lines. openbook must run first: it resets
 * state, derives the visible area and per-page line counts from the shared PropertyConfig entity,
 * and encodes the text into a byte buffer. getChapterSections then calls pageNext until the buffer
 * is used up. pageNext reads newline-terminated paragraphs through readParagraphForward, wraps
 * them with Paint.breakText and pushes back any bytes that did not fit, so the next page starts
 * where the last one stopped. The first page gets fewer lines to leave room for a title.
 */
package com.ixberex.shucheng.util.book;

import android.graphics.Paint;

import com.ixberex.shucheng.entity.PropertyEntity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BookParseUtil {

	private String TAG = BookParseUtil.class.getSimpleName();

	/**
	 * 缓冲区
	 */
	private byte[] bookBuffer = null;
	/** 缓冲区长度 */
	private int bookBufferLength = 0;
	/** 缓冲区已处理到的位置 */
	private int bookBufferEnd = 0;

	/** 小说文件 */
	private File bookFile;
	/** 编码 */
	private String charsetName = "UTF-8";

	/** 画笔 */
	private Paint mPaint;

	/** 有效的屏幕宽高(除去边距) */
	private float mVisibleHeight;
	private float mVisibleWidth;

	/** 每一页显示的行数 */
	private int mLineCount;
	/** 第一页显示的行数 */
	private int mFirstLineCount;
	/** 其他页显示的行数 */
	private int mOtherLineCount;
	/** 当前页码 */
	private int mCurrentLine;

	private List<Float> progressList;

	private PropertyEntity propertyEntity;

	private static BookParseUtil instance;

	public static BookParseUtil getInstance() {
		if (instance == null) {
			instance = new BookParseUtil();
		}

		return instance;
	}

	public BookParseUtil() {
		propertyEntity = PropertyConfig.getInstance().propertyEntity;
	}

	public void updatePropertyEntity() {
		this.propertyEntity = PropertyConfig.getInstance().propertyEntity;
	}

	public void openbook(String content) throws Exception{
		initData();

		// 有效宽度
		mVisibleWidth = propertyEntity.Width - propertyEntity.MarginWidth * 2;
		mVisibleHeight = propertyEntity.Height - propertyEntity.MarginTop
				- propertyEntity.MarginBottom;
		// 计算文字显示的行数
		mOtherLineCount = (int) (mVisibleHeight / (propertyEntity.FontSize + propertyEntity.LineMargin));
		// The title height is taken off before dividing, e.g. visible height 1000px, title 100px,
		// font 40 plus margin 20: others get 1000/60 = 16 lines, the first page 900/60 = 15.
		mFirstLineCount = (int) ((mVisibleHeight - CommonUtil.dp2px(propertyEntity.TitleHeight))
				/ (propertyEntity.FontSize + propertyEntity.LineMargin));

		// initData has just cleared bookBuffer, so the content is always encoded here.
		if (bookBuffer == null) {
			bookBuffer = content.getBytes(charsetName);
			long lLen = bookBuffer.length;
			bookBufferLength = bookBuffer.length;
			// TotalSize is the encoded byte count, not the character count, and is written to the
			// shared singleton entity.
			PropertyConfig.getInstance().propertyEntity.TotalSize = lLen;
		}
	}
	/**
	 * 初始化方法
	 */
	private void initData() {
		bookBufferEnd = 0;
		bookBuffer = null;

		// 笔刷
		if (mPaint == null) {
			// The Paint is built once and reused, so its colour is fixed at first open, while the
			// text size below is refreshed on every open.
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setTextAlign(Paint.Align.LEFT);
			mPaint.setColor(propertyEntity.TextColor);
		}
		progressList = new ArrayList<Float>();

		// 设置字号
		mPaint.setTextSize(propertyEntity.FontSize);

		// mCurrentLine counts pages; the value 1 makes pageNext use the first-page line count.
		mCurrentLine = 1;
	}

	/**
	 * Returns a copy of the bytes from nFromPos up to and including the next newline, or the rest
	 * of the buffer if none follows. UTF-16 is scanned in two-byte units in the matching byte
	 * order; any other charset looks for the single byte 0x0a.
	 */
	private byte[] readParagraphForward(int nFromPos) {
		int nStart = nFromPos;
		int i = nStart;
		byte b0, b1;
		if (charsetName.equals("UTF-16LE")) {
			while (i < bookBufferLength - 1) {
				b0 = bookBuffer[i++];
				b1 = bookBuffer[i++];
				if (b0 == 0x0a && b1 == 0x00) {
					break;
				}
			}
		} else if (charsetName.equals("UTF-16BE")) {
			while (i < bookBufferLength - 1) {
				b0 = bookBuffer[i++];
				b1 = bookBuffer[i++];

				if (b0 == 0x00 && b1 == 0x0a) {
					break;
				}
			}
		} else {
			while (i < bookBufferLength) {
				b0 = bookBuffer[i++];
				if (b0 == 0x0a) {
					break;
				}
			}
		}
		// The size includes the newline bytes, so the caller can advance bookBufferEnd by the
		// returned length.
		int nParaSize = i - nStart;
		byte[] buf = new byte[nParaSize];
		for (i = 0; i < nParaSize; i++) {
			buf[i] = bookBuffer[nFromPos + i];
		}
		return buf;
	}

	/**
	 * 获得每一章的文字
	 */
	public List<Vector<String>> getChapterSections() throws Exception{
		List<Vector<String>> list = new ArrayList<Vector<String>>();

		// 将缓冲区读完
		while (bookBufferEnd < bookBufferLength) {
			Vector<String> page = pageNext();
			list.add(page);
		}

		// The buffer is dropped afterwards, so another pass needs a new openbook call.
		bookBuffer = null;
		System.gc();
		
		return list;
	}

	private Vector<String> pageNext() {
		// 根据页码确定本页行数
		if (mCurrentLine == 1) {
			mLineCount = mFirstLineCount;
		} else {
			mLineCount = mOtherLineCount;
		}
		String strParagraph = "";
		Vector<String> lines = new Vector<String>();
		while (lines.size() < mLineCount && bookBufferEnd < bookBufferLength) {
			byte[] paraBuf = readParagraphForward(bookBufferEnd);
			bookBufferEnd += paraBuf.length;
			try {
				strParagraph = new String(paraBuf, charsetName);
			} catch (UnsupportedEncodingException e1) {
				LogUtils.e(TAG, e1.toString());
			}

			String strReturn = "";
			// "\r\n" is tested first because it also contains "\n". The removed terminator is kept
			// in strReturn so that the push-back below can count its bytes.
			if (strParagraph.indexOf("\r\n") != -1) {
				strReturn = "\r\n";
				strParagraph = strParagraph.replaceAll("\r\n", "");
			} else if (strParagraph.indexOf("\n") != -1) {
				strReturn = "\n";
				strParagraph = strParagraph.replaceAll("\n", "");
			}

			// A blank line still takes up one line on the page.
			if (strParagraph.length() == 0) {
				lines.add(strParagraph);
			}
			while (strParagraph.length() > 0) {
				// breakText gives how many leading characters fit within mVisibleWidth.
				int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth,
						null);
				lines.add(strParagraph.substring(0, nSize));
				strParagraph = strParagraph.substring(nSize);
				if (lines.size() >= mLineCount) {
					break;
				}
			}

			// 本页放不下的剩余文字退回缓冲区
			if (strParagraph.length() != 0) {
				try {
					bookBufferEnd -= (strParagraph + strReturn)
							.getBytes(charsetName).length;
				} catch (UnsupportedEncodingException e) {
					LogUtils.e(TAG, e.toString());
				}
			}
		}

		// 页码
		mCurrentLine++;

		return lines;
	}

	public List<Float> getProgressList() {
		return progressList;
	}
}
