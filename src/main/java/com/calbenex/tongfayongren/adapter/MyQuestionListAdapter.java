/*
 * Lists QuestionListEntity items by questionnaire name, each row with a delete button that opens a
 * confirmation BaseDialog. Confirming hands the question's id, as a string, to the hosting
 * MyQuestion activity's deleteQuestion and removes the entry from the adapter's list. The context
 * must therefore be a MyQuestion, or the cast on confirm throws ClassCastException.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.QuestionListEntity;
import com.calbenex.tongfayongren.personalcenter.MyQuestion;

import java.util.List;

public class MyQuestionListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<QuestionListEntity> mList;
	private Context context;

	public MyQuestionListAdapter(Context context, List<QuestionListEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.context= context;
		mList = list;
	}
 
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		 // The new Holder and dialog are kept only when a row is inflated. A recycled row uses its
		 // tagged Holder and its first listener, which reads the row's current position from the
		 // delete button's tag.
		 Holder holder = new Holder();
		 final BaseDialog mDialog  = new BaseDialog(context);
		final QuestionListEntity entity = mList.get(position); 
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.my_question_listview_item, null);
			holder.delete = (ImageButton) convertView.findViewById(R.id.delete_question_button);
			holder.questionnaireName = (TextView) convertView.findViewById(R.id.my_question_name);
			// The listener is attached only at inflation and keeps the dialog of that first bind.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position comes from the button's tag, set on every bind, not from the
					// position this listener was created with, so a recycled row acts on the item
					// it now shows.
					final int position = (Integer) v.getTag();
					mDialog.setTitle(context.getResources().getString(R.string.delete_question));
					mDialog.setDialogContentView(R.layout.include_delete_question_dialog);
					mDialog.setButton1(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.dismiss();
						}
					});
					mDialog.setButton2(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((MyQuestion)context).deleteQuestion(String.valueOf(mList.get(position).id));
							mList.remove(position);
							mDialog.dismiss();
						}
					});
					mDialog.show();
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.questionnaireName.setText(entity.questionnaireName);
		// Stored as an Integer so the click listener's unboxing cast works; for row 2 the tag is
		// 2.
		holder.delete.setTag(position);
		holder.delete.setImageResource(R.drawable.deletequestionimage);
		return convertView;
	}

	
	/**
	 * Holds the name text and delete button of one row, kept as the row view's tag.
	 */
	class Holder {
		public TextView questionnaireName;
		public ImageButton delete;

	}
}
