/*
 * Shows a list of HulaMahitiData entries as rows, each with a title, two column headings, a nested
 * contact list and an image, and lets the user share a screenshot of one row. Tapping a row's
 * WhatsApp or share icon copies that row's layouts and id into adapter fields and calls share(),
 * which hands them to shareSS(). shareSS shows the logo area, renders the screenshot container to
 * a bitmap through loadBitmapFromView and hides the logo again. It then writes a JPEG into the
 * external cache of the activity held in LocalInfoActivity.acthm and sends it straight to WhatsApp
 * or through a chooser. All rows share the same share fields, so each tap overwrites the values
 * left by the previous one.
 */
package com.welnonex.welnonex.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.LocalInfoActivity;
import com.welnonex.welnonex.models.HulaMahitiData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class HulaMahitiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * User id read from preferences once at construction and sent with every tracked share.
     */
    private String uid;
    private ArrayList<HulaMahitiData> hulaMahitiData;
    /**
     * Set from the tapped row just before share() runs; both stay null until the first icon tap.
     */
    private LinearLayout llLogo, llSS;
    /**
     * Id of the entry last tapped for sharing, passed to both tracking calls.
     */
    private String nnid = "";
    /**
     * True when the last tap was on the WhatsApp icon, which picks the direct WhatsApp route in
     * shareSS.
     */
    private boolean isWa = false;
    private int REQUEST_STORAGE = 173;


    public HulaMahitiAdapter(Context context, final ArrayList<HulaMahitiData> arrayList) {
        this.mContext = context;
        uid = Functions.getPrefData("uid", mContext);
        // Keeps the given list itself, so the list must not be null: getItemCount and
        // onBindViewHolder both read it.
        hulaMahitiData = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.custom_row_hula_mahiti, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ((ViewHolder) holder).bindData(hulaMahitiData.get(i), i);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return hulaMahitiData.size();
    }

    /**
     * Holds the views of one row; ButterKnife.bind in the constructor fills the annotated fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.rvNumber)
        RecyclerView rvNumber;
        @BindView(R.id.tvcol1)
        AppCompatTextView tvcol1;
        @BindView(R.id.tvcol2)
        AppCompatTextView tvcol2;
        @BindView(R.id.llSS)
        LinearLayout llSS;
        @BindView(R.id.llLogo)
        LinearLayout llLogo;
        @BindView(R.id.iconWa)
        ImageView iconWa;
        @BindView(R.id.iconShare)
        ImageView iconShare;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Fills the row from one entry and sets new click listeners on every call, because a
         * recycled holder may now show a different entry.
         */
        void bindData(final HulaMahitiData data, final int i) {
            tvName.setText(data.getTitle());

            // The first column string is split on a literal bar, so "A|B" gives "A" and "B". An
            // empty column list or a string without a bar throws here, because index 0 of the list
            // and index 1 of the split are read without checks.
            String[] split = data.getColumn().get(0).split("\\|");
            tvcol1.setText(split[0]);
            tvcol2.setText(split[1]);

            // A new layout manager and a new nested adapter are set on every bind, replacing those
            // left from the entry this holder showed before.
            rvNumber.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            HulaNumberAdapter hulaNumberAdapter = new HulaNumberAdapter(mContext, data.getValues());
            rvNumber.setAdapter(hulaNumberAdapter);

            // Loads only the first image URL, with the user drawable as placeholder. When there is
            // no URL, any pending load into this recycled view is cleared first so that an older
            // request cannot replace the default image.
            if (data.getImage_url() != null && data.getImage_url().size() > 0) {
                Glide.with(mContext)
                        .load(data.getImage_url().get(0))
                        .apply(new RequestOptions().placeholder(R.drawable.user))
                        .into(rivHome);
            } else {
                Glide.with(mContext).clear(rivHome);
                rivHome.setImageResource(R.drawable.user);
            }


            iconWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies this row's layouts into the adapter so share() captures the tapped
                    // row and not the row bound last.
                    HulaMahitiAdapter.this.llLogo = ViewHolder.this.llLogo;
                    HulaMahitiAdapter.this.llSS = ViewHolder.this.llSS;
                    nnid = data.getNid();
                    isWa = true;
                    share();
                }
            });


            iconShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HulaMahitiAdapter.this.llLogo = ViewHolder.this.llLogo;
                    HulaMahitiAdapter.this.llSS = ViewHolder.this.llSS;
                    nnid = data.getNid();
                    isWa = false;
                    share();

                }
            });
        }
    }


    /**
     * Relies on an earlier icon tap to have stored the layouts. Before any tap it passes nulls,
     * and shareSS throws at its first visibility change, which is outside its try block.
     */
    public void share() {
        shareSS(isWa, llLogo, llSS, nnid);
    }


    /**
     * A failure after the logo is shown, such as a null acthm or a file write error, is caught and
     * only printed, so the user sees no message.
     */
    public void shareSS(final boolean isWa, final LinearLayout llLogo, final LinearLayout llSS, final String nid) {
        // The logo is visible only while the bitmap is drawn, so it appears in the shared image
        // and is hidden again right after the capture.
        llLogo.setVisibility(View.VISIBLE);
        try {
            File mediaStorage = new File(LocalInfoActivity.acthm.getExternalCacheDir(), "my_images/");
            if (!mediaStorage.exists()) {
                mediaStorage.mkdirs();
            }
            // The file name never changes, so each share overwrites the previous image.
            File savedFile = new File(mediaStorage.getPath() + "/" + "share.jpg");
            Bitmap bm = loadBitmapFromView(llSS);
            llLogo.setVisibility(View.INVISIBLE);

            FileOutputStream fOut = new FileOutputStream(savedFile);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                // The finally block closes the stream even when compression or flushing throws.
                fOut.close();
            }

            Uri uri;
            // From API 24 the file is exposed as a content URI through FileProvider, using the
            // package name as the authority; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(LocalInfoActivity.acthm, LocalInfoActivity.acthm.getPackageName(), savedFile);
            } else {
                uri = Uri.fromFile(savedFile);
            }

            if (isWa) {
                MyApp.getInstance().trackAction(Constants.FROM_NAGARA_MAHITI, uid, nid, Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_NAGARA_MAHITI_IMAGE);
                MyApp.getInstance().trackEvent(Constants.HUDA_SHARE_WHATSAPP, nid, Constants.GENERAL_LABEL);

                Intent shareIntent = ShareCompat.IntentBuilder.from(LocalInfoActivity.acthm)
                        .setStream(uri)
                        .setText("")
                        .setType("image/jpg")
                        .setChooserTitle("Share Using...")
                        .getIntent()
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // setPackage limits the intent to WhatsApp; if that app is missing, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                Intent waIntent = shareIntent.setPackage("com.whatsapp");
                try {
                    mContext.startActivity(waIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                }
            } else {
                MyApp.getInstance().trackAction(Constants.FROM_NAGARA_MAHITI, uid, nid, Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_NAGARA_MAHITI_IMAGE);
                MyApp.getInstance().trackEvent(Constants.HUDA_SHARE_OTHER, nid, Constants.GENERAL_LABEL);

                // On the general route the chooser offers every app that accepts the image type.
                ShareCompat.IntentBuilder.from(LocalInfoActivity.acthm)
                        .setStream(uri)
                        .setText("")
                        .setType("image/jpg")
                        .setChooserTitle("Share Using...")
                        .startChooser();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view at its current size onto a new ARGB bitmap. It paints the background drawable
     * first, or white when there is none, so the JPEG has no transparent areas. The view must
     * already be laid out, because createBitmap throws on a width or height of zero.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }
}
