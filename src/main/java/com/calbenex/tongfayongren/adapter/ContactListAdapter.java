/*
 * Renders a list of message-board posts, each with author, text, day, a thumbnail strip and up to
 * five replies, and turns taps into calls on the hosting activity. getView binds one ContactEntity
 * into a recycled row, then hands the picture and reply containers to addPictureView and
 * addReplyView, which clear and rebuild them on every bind. What a tap does depends on the hosting
 * context: reply and delete callbacks reach only a ContactListActivity, while a
 * ContactSearchActivity hides reply controls. canReply, canAnonymous and isMine apply to every row
 * alike.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.contact.AnswerListActivity;
import com.calbenex.tongfayongren.activity.contact.AnswerOnlyActivity;
import com.calbenex.tongfayongren.activity.contact.ContactListActivity;
import com.calbenex.tongfayongren.activity.contact.ContactSearchActivity;
import com.calbenex.tongfayongren.activity.contact.ImageBrowserActivity;
import com.calbenex.tongfayongren.comparator.ContactEntityComparator;
import com.calbenex.tongfayongren.entity.ContactEntity;
import com.calbenex.tongfayongren.entity.PhotosEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListAdapter extends BaseAdapter
{  
	private LayoutInflater mInflater; 
	/**
	 * Held by reference, so edits the caller makes to this list show after notifyDataSetChanged;
	 * row positions index it directly.
	 */
	List<ContactEntity> mList;
	private Context context;
	/**
	 * When true, rows open the reply thread and list replies; when false, rows open the read-only
	 * answer screen and hide the reply-to-host control.
	 */
	private Boolean canReply;
	private DisplayImageOptions options;
	/**
	 * Only forwarded to AnswerListActivity; rows are drawn the same either way.
	 */
	private Boolean canAnonymous;
	/**
	 * When true, every row shows the delete icon; changed through setIsMine.
	 */
	private Boolean isMine = false;
	
	public ContactListAdapter(Context context,List<ContactEntity> list, Boolean canReply,Boolean canAnonymous)
	{
		mInflater=LayoutInflater.from(context);
		mList=list;
		this.context = context;
		this.canReply = canReply;
		// Assumes the application object is a MainApplication, whose shared options are used for
		// every image this adapter loads.
		MainApplication app = (MainApplication) context.getApplicationContext();
		options=app.options;
		this.canAnonymous = canAnonymous;
	}
	public int getCount()
	{
		return mList.size();
	}

	public Object getItem(int arg0)
	{
		// Returns the boxed position, not the entity; callers that need the post read mList
		// themselves.
		return arg0;
	}

	public long getItemId(int arg0)
	{
		return arg0;
	}

	/**
	 * Rows are recycled through the Holder tag, so every value that differs between posts,
	 * including visibility and listeners, must be set on each call or a reused row keeps the
	 * previous post's state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{  
		final ContactEntity entity = mList.get(position);
		final int myPosition = position;
		Holder holder=null;  
		if (convertView == null) 
		{  
			convertView = mInflater.inflate(R.layout.contact_list_item, null);   
			holder=new Holder();  
			holder.name = (TextView) convertView.findViewById(R.id.name);  
			holder.pic = (ImageView) convertView.findViewById(R.id.headpic);
			holder.content = (TextView) convertView.findViewById(R.id.content); 
			holder.ll = (LinearLayout) convertView.findViewById(R.id.comment);
			holder.pictureLl = (LinearLayout) convertView.findViewById(R.id.pictureLl); 
			holder.replyLl = (LinearLayout) convertView.findViewById(R.id.replyLl);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.replyToHost = (TextView) convertView.findViewById(R.id.reply_to_host);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);  
		}
		else 
		{  
			holder=(Holder)convertView.getTag();  
		} 
		holder.content.setText(entity.content);
		
		if(context instanceof ContactSearchActivity){
			holder.replyToHost.setVisibility(View.GONE);
		}
		
		// Anonymous posts show the fixed label "匿名" in place of the user name. Their avatar is
		// the default image.
		if(!entity.isAnonymous){
			if(!TextUtils.isEmpty(entity.headPic)){
				ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.headPic), holder.pic,options);
			}else{
				holder.pic.setImageDrawable(context.getResources().getDrawable(R.drawable.image01));
			}
			
			holder.name.setText(entity.userName);
		}else{
			// Stops any pending avatar load on this reused ImageView, so an image requested for an
			// earlier named post cannot arrive after the default is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.pic);
			holder.pic.setImageDrawable(context.getResources().getDrawable(R.drawable.image01));
			holder.name.setText("匿名"); 
		}
		// Only the year, month and day are shown.
		holder.time.setText((String)DateFormat.format("yyyy-MM-dd", entity.time));
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = null;
				// With replies enabled the thread screen gets the ids it needs to post; otherwise
				// the read-only screen gets the display fields directly. In both branches an
				// anonymous post passes the label instead of the real name.
				if(canReply){
					intent = new Intent(context,AnswerListActivity.class);
					intent.putExtra("moduleId", entity.moduleId);
					intent.putExtra("canAnonymous", canAnonymous);
					intent.putExtra("id", entity.id);
					if(entity.isAnonymous){
						intent.putExtra("userName", "匿名");
					}else{
						intent.putExtra("userName", entity.userName);
					}
					intent.putExtra("userId", entity.userId);
					
				}else{
					intent = new Intent(context,AnswerOnlyActivity.class);
					intent.putExtra("pic", entity.headPic);
					intent.putExtra("time", entity.time);
					if(entity.isAnonymous){
						intent.putExtra("userName", "匿名");
					}else{
						intent.putExtra("userName", entity.userName);
					}
					intent.putExtra("reply", entity.reply);
					intent.putExtra("isAnonymous", entity.isAnonymous);
				}
				
				// Only these two hosts start the screen, with request code 1, so they get the
				// result; under any other context the tap does nothing.
				if( context instanceof ContactListActivity){
					((ContactListActivity)context).startActivityForResult(intent, 1);
				}else if(context instanceof ContactSearchActivity) {
					((ContactSearchActivity)context).startActivityForResult(intent, 1);

				}
				
			}
		});
		holder.replyToHost.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// false with -1 sets this tap apart from the reply-row taps in addReplyView, which
				// pass true and the reply's index.
				if( context instanceof ContactListActivity){
					((ContactListActivity)context).reply(false,myPosition, -1);
				}
					
			}
		});
		
		if(canReply){
			if(entity.list != null && entity.list.size() != 0){
				// Sorts the entity's own list in place, so the order persists in the data and the
				// five replies addReplyView shows are the first five after sorting.
				Collections.sort(entity.list, new ContactEntityComparator());
				holder.ll.setVisibility(View.VISIBLE);
			}else{
				holder.ll.setVisibility(View.GONE);
			}
			// Called even with no replies so the reused container is emptied.
			addReplyView(position, holder.replyLl, entity.list);
		}else{
			holder.replyToHost.setVisibility(View.GONE);
		}
		addPictureView(holder.pictureLl,entity.imageList);
		// The delete icon is hidden again in the else branch, since a recycled row may have shown
		// it.
		if(isMine){
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(context instanceof ContactListActivity){
						((ContactListActivity)context).showDeleteDialog(myPosition);

					}
					
				}
			});
			holder.delete.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.GONE);
		}
			
		
		
		return convertView;  
	}  
	
	/**
	 * Rebuilds the thumbnail strip from a comma-separated path string; removeAllViews comes first
	 * because the container belongs to a recycled row. When TextUtils.isEmpty reports the string
	 * empty, the strip stays empty.
	 */
	private void addPictureView(LinearLayout pictureLl,String imageList){
		
		pictureLl.removeAllViews();
		
		if(!TextUtils.isEmpty(imageList)){
			
			final String[] image = imageList.split(",");
			
			for( int i = 0 ; i < image.length ; i++){
				
				View view = mInflater.inflate(R.layout.image_item, null);
				ImageView picture = (ImageView) view.findViewById(R.id.picture);
				// The thumbnail path replaces every dot with _lit., so img/1.jpg becomes
				// img/1_lit.jpg; a path with two dots gets the suffix at both.
				ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(image[i].replace(".", "_lit.")), 
						picture, options);
				final int position = i;
				picture.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// The browser gets full-size paths for all images of the post, not the
						// thumbnails, in strip order, and opens at the tapped index.
						ArrayList<PhotosEntity> browserImages = new ArrayList<PhotosEntity>();
						
						for (int i = 0; i < image.length; i++) {
							
							PhotosEntity mEntity =  new PhotosEntity();
							mEntity.setPath(UrlComplete.ImageUrl(image[i]));
							browserImages.add(mEntity);
						}

						ImageBrowserActivity.launch(context, ImageBrowserActivity.ImageRequestType.TYPE_LOCAL_AND_URL,
								browserImages, position);
						
					}
				});
				pictureLl.addView(view);
				
				
			}
			
		}
		
		
		
		
	}
	
	/**
	 * Shows at most five replies in list order; the null check in the loop guard leaves the
	 * container empty for a null list.
	 */
	private void addReplyView(final int position,LinearLayout replyLl,List<ContactEntity> list){
		replyLl.removeAllViews();
		List<ContactEntity> listEntity = list;
		
		for( int j = 0 ; listEntity != null && j < listEntity.size(); j++){
			if(j == 5){
				break;
			}
			final ContactEntity myEntity = listEntity.get(j);
			
			
			View view = mInflater.inflate(R.layout.list_item_comment_below, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView content = (TextView) view.findViewById(R.id.content);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.reply);
			TextView time = (TextView) view.findViewById(R.id.time);
			
			// Search results hide the reply button on each reply.
			if( context instanceof ContactSearchActivity){
				ll.setVisibility(View.GONE);
			}
			
			// With a target the name line reads as author 回复 target, the anonymous label standing
			// in for the author; the target name is shown as given.
			if(!myEntity.isAnonymous){
				
				if(!TextUtils.isEmpty(myEntity.targetUserName)){
					name.setText(myEntity.userName+" 回复  "+ myEntity.targetUserName);
				}else{
					name.setText(myEntity.userName);
				}
				
			}else{
				if(!TextUtils.isEmpty(myEntity.targetUserName)){
					name.setText("匿名 回复  "+ myEntity.targetUserName);
				}else{
					name.setText("匿名"); 
				}
				
			}
			
			time.setText((String)DateFormat.format("yyyy-MM-dd", myEntity.time));
			
			content.setText(myEntity.content);
			
			// Captured with the outer post position so the host knows both which post and which
			// reply was tapped.
			final int secondPosition = j;
			ll.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(context instanceof ContactListActivity){
						((ContactListActivity)context).reply(true,position, secondPosition);
					} 
					
				}
			});
			
			replyLl.addView(view);
			
		}
			
		
	}
	
	
	/**
	 * Takes effect on rows bound after the call, so visible rows change only after
	 * notifyDataSetChanged.
	 */
	public void setIsMine(Boolean b){
		isMine = b;
	}
	
	/**
	 * Views of one row, looked up once at inflation and kept as the row's tag.
	 */
	public class Holder
	{  
		public TextView name;  
		public ImageView pic;  
		public TextView content;  
		public LinearLayout ll;
		public TextView time;
		private LinearLayout pictureLl;
		private LinearLayout replyLl;
		private TextView replyToHost;
		private ImageView delete;
	}  	
}
