/*
 * Picks one entry at random from the results string array and shows it in the result TextView when
 * the screen is created.
 */
package com.calrenor.finder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.Random;

public class Result extends AppCompatActivity {

    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        String[] results=getResources().getStringArray(R.array.results);
        result=(TextView)findViewById(R.id.result);
        // The random index runs from zero to length minus one, so an empty array would throw here.
        result.setText(results[new Random().nextInt(results.length)]);
    }
}
