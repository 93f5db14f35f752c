/*
 * Takes an InfoObject from the "post" extra and fills the title, date, content and image views.
 * The content HTML becomes styled text, and the image loads through the shared Glide manager with
 * a placeholder until it arrives.
 */
package com.garlaza.porsi.screen;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;

import app.porsi.GlideUtils;

/**
 * Shows the article in the "post" extra: title, date, image and its HTML content.
 */
public class ArticleDetailActivity extends ScreenWithToolbar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        // The starting intent must carry a "post" extra; without it post is null and the screen
        // cannot be filled.
        InfoObject post = getIntent().getParcelableExtra("post");
        setupToolbar(post.getTitle());
        ((TextView) findViewById(R.id.title)).setText(post.getTitle());
        ((TextView) findViewById(R.id.date)).setText(post.getTgl().replace('T', ' '));
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml(post.getContent()));
        GlideUtils.getGlide(this).load(post.getImgFull()).placeholder(R.drawable.loading).into((ImageView) findViewById(R.id.image));
    }
}
