package com.galtatro.khatushyamringtone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu screen opened from the list's menu button. Its entries open the about page and the privacy
 * page in Common_Activity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When "l" is true the English strings are used, as on the other screens.
        boolean english = getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("l", false);
        getSupportActionBar().setTitle(english ? R.string.menu : R.string.menuhn);
        TextView about = findViewById(R.id.about);
        TextView privacy = findViewById(R.id.privacy);
        about.setText(english ? R.string.abouten : R.string.about);
        privacy.setText(english ? R.string.privacyen : R.string.privacy);
        about.setOnClickListener(v -> openPage("aboutpage"));
        privacy.setOnClickListener(v -> openPage("privacypage"));
    }

    private void openPage(String action) {
        startActivity(new Intent(this, Common_Activity.class).putExtra("action", action));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
