/*
 * Runs a press-and-hold screen. While the finger image is held, a scanning sound plays and the
 * stick image animates. Letting go before the animation ends stops both and restores the idle view
 * and message. When the animation finishes, this activity, registered as its listener, vibrates,
 * shows a loading dialog and after four seconds opens Result. It also places a banner ad in a
 * layout slot and loads an interstitial that is shown as soon as it loads.
 */
package com.calrenor.finder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements Animation.AnimationListener {

    MediaPlayer mp;
    TextView tv;
    Animation animation;
    ImageView finger,stick,dead;
    Vibrator vibrate;
    View gf;
    AdView adView;
    InterstitialAd ad_interstitial;
    /**
     * Gates interstitial loading: a load is requested only while this is 0, and it becomes 1 after
     * the first request.
     */
    int i=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        mp=MediaPlayer.create(this,R.raw.scanning);
        // Left channel plays at 0.3 and right at 0.8 of full volume.
        mp.setVolume(0.3f,0.8f);

        tv=(TextView)findViewById(R.id.tv);
        stick=(ImageView) findViewById(R.id.stick);
        dead=(ImageView)findViewById(R.id.dead);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stick);

        finger=(ImageView)findViewById(R.id.finger);

        vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);

        loadAd_Banner();
        ad_interstitial = new InterstitialAd(this);
        ad_interstitial.setAdUnitId(getResources().getString(R.string.advertising_interstitial_id));
        if(i==0) {
            loadAd_Interstitial();
            i++;
        }
        ad_interstitial.setAdListener(new AdListener()
        {
            public void onAdClosed() {
                super.onAdClosed();

                if(i==0) {
                    loadAd_Interstitial();
                    i++;
                }
            }
            // Shows the interstitial the moment it finishes loading, so it appears without any
            // user action.
            public void onAdLoaded()
            {
                super.onAdLoaded();
                ad_interstitial.show();
            }
        });



        animation.setAnimationListener(this);




        finger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction())
                 {
                    case MotionEvent.ACTION_DOWN:
                        stick.setVisibility(View.VISIBLE);
                        dead.setVisibility(View.INVISIBLE);

                        gf=findViewById(R.id.gif);
                        gf.setVisibility(View.VISIBLE);

                        // The listener is attached again on each press because release detaches
                        // it; without this, completing a later hold would never reach the result
                        // step.
                        animation.setAnimationListener(MainActivity.this);


                        mp.start();

                        stick.startAnimation(animation);

                        return true;


                    case MotionEvent.ACTION_UP:
                        // Detaching before clearing matters because clearing a running animation
                        // fires its end callback, which would otherwise vibrate and open Result
                        // even though the user let go.
                        animation.setAnimationListener(null);
                        stick.clearAnimation();
                        gf.setVisibility(View.INVISIBLE);
                        dead.setVisibility(View.VISIBLE);

                        // Rewinding before pausing makes the next press replay the sound from its
                        // start.
                        mp.seekTo(0);
                        mp.pause();



                        tv.setText(getApplicationContext().getResources().getString(R.string.initial_message));

                        return true;




                }
                // Other actions, such as moves, are reported as not handled.
                return false;
            }
        });



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate.
        mp.release();
    }

    private void loadAd_Interstitial()
    {
        // The emulator is registered as a test device, so requests from it receive test ads.
        AdRequest rq = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        ad_interstitial.loadAd(rq);
    }

    private void loadAd_Banner()
    {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.advertising_banner_id));

        // The banner is built in code and appended to the ad_ly layout.
        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_ly);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        tv.setText(getApplicationContext().getResources().getString(R.string.scanning));
        dead.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Stops the scan display and rewinds the sound, leaving the screen in its idle look behind
        // the dialog.
        stick.setVisibility(View.INVISIBLE);
        dead.setVisibility(View.VISIBLE);
        String message = getApplicationContext().getResources().getString(R.string.loading);
        final ProgressDialog progressDialog = ProgressDialog.show(this,message,"",true);
        vibrate.vibrate(300);
        mp.seekTo(0);
        mp.pause();
        progressDialog.show();

        Handler handler = new Handler();
        // After 4000 ms the dialog is cancelled and Result is started. The isDestroyed check skips
        // both if the activity was torn down during the wait.
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                if(isDestroyed()) return;
                progressDialog.cancel();
                Intent transition = new Intent(getApplicationContext(),Result.class);
                startActivity(transition);
            }

        },4000);


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
