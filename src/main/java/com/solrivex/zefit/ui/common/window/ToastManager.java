/*
 * Shows short text messages in a single custom toast that lists every active message, and keeps
 * each one for about two seconds. showMessage(String) drops null text and text already in the
 * list, then posts an add message to a Handler bound to the main looper. The handler appends the
 * text, redraws the toast and schedules a remove message 2000 ms later. When that remove runs, the
 * text leaves the list and the toast is redrawn, or cancelled once the list is empty. The inflated
 * view, the adapter and the Toast are created on first display and reused afterwards.
 */
package com.solrivex.zefit.ui.common.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.R;
import com.solrivex.zefit.service.app.ApplicationServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提示信息管理器
 * 
 */
public class ToastManager{
	
	/** 提示信息框架 **/
	private View view;
	
	/**
	 * Holds the messages list by reference, so notifyDataSetChanged is enough for list changes to
	 * show up.
	 */
	private ToastAdapter adapter;
	
	/**消息列表**/
	private List<String> messages = null;
	
	/** 上下文对象 **/
	private Context context = null;
	
	/** 提示框 **/
	private Toast toast = null;
	
	/**
	 * Bound to the main looper, so callers on any thread can post to it, and every addition and
	 * removal runs in order on the main thread.
	 */
	private Handler refreshHandler = null;
	
	/**
	 * Message.what codes that let one handler drive both adding and removing.
	 */
	private static int ADD_MESSAGE = 0;         // 增加消息
	
	private static int REMOVE_MESSAGE = 1;      //移除消息
	
	/**
	 * 构造函数。
	 */
	public ToastManager() {
		this.messages = new ArrayList<String>();
		// Takes the application context, so the manager holds no Activity; the toast and its
		// inflated views are built from this context.
		context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
		
		refreshHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == ADD_MESSAGE){
					messages.add(msg.obj.toString());
					showMessage();
					
					Message message = new Message();
					message.what = REMOVE_MESSAGE;
					message.obj = msg.obj.toString();
					// Schedules the matching removal. Example: text added at t=0 ms is removed at
					// about t=2000 ms.
					refreshHandler.sendMessageDelayed(message, 2000);
					
				}else if(msg.what == REMOVE_MESSAGE){
					// List.remove(Object) removes the first entry equal to the text.
					messages.remove(msg.obj);
					showMessage();
				}
			}
		};
	}

	/**
	 * 显示提示信息。
	 * 
	 * @param messageId 提示信息ID。
	 */
	public void showMessage(final int messageId) {
		
		// An unknown id makes getString throw Resources.NotFoundException.
		String message = context.getResources().getString(messageId);
		
		showMessage(message);
		
	}
	
	public void showMessage(final String message){
		
		if(message == null || context == null){
			return;
		}
		
		// Text that is already listed is ignored, so repeating a message neither duplicates it nor
		// extends how long it stays.
		if(messages.contains(message)){
			return ;
		}
		
		Message msg = new Message();
		
		msg.what = ADD_MESSAGE;
		
		msg.obj = message;
		
		refreshHandler.sendMessage(msg);

	}
	
	/**
	 * 显示信息。
	 * 
	 */
	private void showMessage() {
		
		// After the last removal the toast is hidden instead of showing an empty list.
		if(messages.size() == 0){
			
			toast.cancel();
			
			return;
		}
		
		// The first display inflates the list layout and binds the adapter; later calls only
		// refresh the adapter.
		if(view == null){
			LayoutInflater inflate = LayoutInflater.from(context);
			view = inflate.inflate(R.layout.toast_list, null);

			ListView listView = (ListView)view.findViewById(R.id.list);
			adapter = new ToastAdapter(context,messages);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
		}else{
			adapter.notifyDataSetChanged();
		}

		if(toast == null){
			toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_LONG);
		
			// 设置顯示位置
			toast.setGravity(Gravity.CENTER, 0,50);
		}
		
		// setView and show run again on every add and remove, so the toast always shows the
		// current list.
		toast.setView(view);
		toast.show();
	}
	
	class ToastAdapter extends BaseAdapter{
		
		Context context;
		
		List<String> messageList;
		
		public ToastAdapter(Context context,List<String> messgae){
			this.context = context;
			
			messageList = messgae;
		}
		
		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return messageList != null ? messageList.size() : 0;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder reuse: a recycled row keeps its Holder in the view tag, which avoids a
			// findViewById call on every bind.
			Holder holder;
			
			// 初始化View
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.toast_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.toast_text);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// 显示消息文本
			String text = messageList.get(position);
			if (text != null) {
				holder.text.setText(text);
			}
			
			return convertView;
		}
	}
	
	class Holder {
		TextView text;
	}
	
}
