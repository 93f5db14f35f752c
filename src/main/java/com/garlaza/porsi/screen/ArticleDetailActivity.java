package com.garlaza.porsi.screen;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;

import app.porsi.GlideUtils;

/**
 * Shows the article in the "post" extra: title, date, image and its HTML content.
 */
public class ArticleDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InfoObject post = getIntent().getParcelableExtra("post");
        getSupportActionBar().setTitle(post.getTitle());
        ((TextView) findViewById(R.id.title)).setText(post.getTitle());
        ((TextView) findViewById(R.id.date)).setText(post.getTgl().replace('T', ' '));
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml(post.getContent()));
        GlideUtils.getGlide(this).load(post.getImgFull()).placeholder(R.drawable.loading).into((ImageView) findViewById(R.id.image));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
