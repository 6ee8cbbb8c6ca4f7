/*
 * Usage guide screen: shows the activity_menual layout with no title bar.
 */
package com.example.hasom_data;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

//사용법 화면. 메인 화면, 경보 메뉴, 설정 화면의 사용법을 표시
public class Menual extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features can't be requested after content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 액션바 생략. activity_menual view 띄움
		this.setContentView(R.layout.activity_menual);
	}

}
