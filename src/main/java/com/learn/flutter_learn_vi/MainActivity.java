/*
 * Hosts the Flutter UI and lets Dart ask the native side to open a document. onCreate keeps the
 * screen on, sets up a message channel, registers plugins and starts crash reporting. Dart sends a
 * map on channel "flutter_and_native_100"; when its "method" is "doc", its "path" names a file.
 * The handler turns that path into a URI and hands it to an app that views Word documents.
 */
package com.learn.flutter_learn_vi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.Map;

public class MainActivity extends FlutterActivity {

  /**
   * Set to this activity in onCreate before the channel exists, so the handler can always use it
   * to build the URI and start the viewer.
   */
  private Context mContext;
  private BasicMessageChannel<Object> mMessageChannel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //设置应用常亮
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    //上下文
    mContext = this;

    //通道初始化设置
    messageChannelFunction();
    
    //注册组件
    GeneratedPluginRegistrant.registerWith(getFlutterEngine());

    // 设置崩溃收集
    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

  }

  private void messageChannelFunction(){
    // StandardMessageCodec decodes a Dart map into a java.util.Map, which is why the handler can
    // cast the message to Map.
    mMessageChannel = new BasicMessageChannel<>(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "flutter_and_native_100", StandardMessageCodec.INSTANCE);
    //设置事件回调处理
    mMessageChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<Object>() {
      @Override
      public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        Map map = (Map)message;

        // Messages with any other method value are ignored and get no reply.
        if(((String) map.get("method")).equals("doc")){
          String path = (String)map.get("path");
          
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          // The intent is started through mContext, and this flag lets the viewer open in its own
          // task.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          Uri fileUri;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, "com.broker.liming", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          } else {
            fileUri = Uri.fromFile(new File(path));
          }
          intent.setDataAndType(fileUri, "application/msword");
          mContext.startActivity(intent);
        }
      }
    });
  }

}
