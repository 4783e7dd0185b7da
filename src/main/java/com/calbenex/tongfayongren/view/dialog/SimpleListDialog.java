/*
 * The constructor removes the window title, inflates the layout and registers the dialog as its
 * own item click listener. setAdapter supplies the rows, and onItemClick passes the clicked
 * position to the listener set through setOnSimpleListItemClickListener.
 */
package com.calbenex.tongfayongren.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.SimpleStringAdapter;

/**
 * 简单列表对话框：标题、标题下的分隔线和一个选项列表。点击一项后通知监听器并关闭对话框。
 */
public class SimpleListDialog extends Dialog implements AdapterView.OnItemClickListener {

	private TextView mTitle;
	private View mTitleLine;
	private ListView mListView;
	private onSimpleListItemClickListener mListener;

	public SimpleListDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simple_list);
		mTitle = (TextView) findViewById(R.id.dialog_title);
		mTitleLine = findViewById(R.id.dialog_title_line);
		mListView = (ListView) findViewById(R.id.dialog_list);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Overrides Dialog.setTitle so the text goes into the layout's own title view, because the
	 * window title bar is removed in the constructor.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void setTitleLineVisibility(int visibility) {
		mTitleLine.setVisibility(visibility);
	}

	public void setAdapter(SimpleStringAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnSimpleListItemClickListener(onSimpleListItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click with no listener set still closes the dialog.
		if (mListener != null) {
			mListener.onItemClick(position);
		}
		// dismiss runs after the listener returns, so the listener still sees the dialog open.
		dismiss();
	}

	public interface onSimpleListItemClickListener {
		void onItemClick(int position);
	}
}
