package com.example.hasom_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

//인트로 화면. 3초 정도 로고화면을 표시
public class Intro extends Activity
{
	Handler handler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 액션바 생략. activity_intro view 띄움
		this.setContentView(R.layout.activity_intro);
		
		
		handler = new Handler();
		// The Handler is created on the main thread, so introRun runs there after 3000 ms.
		handler.postDelayed(introRun, 3000);	// 3초 지연

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacks(introRun);	// 3초 전에 나가면 MainActivity 를 띄우지 않음
	}

	Runnable introRun = new Runnable()		// 3초 로고화면 후 MainActivity
	{
		@Override
		public void run()
		{
			Intent intent = new Intent(Intro.this, MainActivity.class);
			startActivity(intent);
			// finish() drops the logo from the back stack, so Back from MainActivity does not
			// return here.
			finish();
		}

	};

}
