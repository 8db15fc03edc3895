// Stand-in for LeanCloud's feedback ThreadActivity: a plain screen that saves what is typed as a "Feedback" object.
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVObject;

public class ThreadActivity extends Activity {
    EditText input;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(20);
        input = new EditText(this);
        input.setHint("请输入您的意见");
        input.setMinLines(4);
        send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> submit());
        ViewGroup.LayoutParams wide = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(title, wide);
        root.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(send, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    void submit() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each send here makes one separate "Feedback" row and closes the screen. The SDK's
        // feedback screen instead keeps a running thread with the developer's replies and can take
        // contact details and images, none of which this stub offers.
        AVObject feedback = new AVObject("Feedback");
        feedback.put("content", text);
        send.setEnabled(false);
        feedback.saveInBackground(new com.avos.avoscloud.SaveCallback() {
            @Override
            public void done(com.avos.avoscloud.AVException e) {
                send.setEnabled(true);
                if (e == null) {
                    input.setText("");
                    Toast.makeText(ThreadActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ThreadActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
