/*
 * Shows a titleless message dialog whose text and second button depend on the mode: 1 for rating,
 * 2 for feedback, 3 for about. The first button always dismisses. For modes 1 and 2, the second
 * button starts an activity through the owning Setting screen, then dismisses.
 */
package com.SelviTec.Security_Lock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class RateDialog extends Dialog implements
																				View.OnClickListener {
	Setting owner;
	int mode;
	Context context;
	TextView messageText;
	Button okButton, anyButton;
	public RateDialog(Setting owner, Context context, int mode) {
		super(context);
		this.owner = owner;
		this.context = context;
		this.mode = mode;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_message);
		messageText = (TextView) findViewById(R.id.dlg_text);
		okButton = (Button) findViewById(R.id.dlg_okbutton);
		anyButton = (Button) findViewById(R.id.dlg_anybutton);
		// Any mode other than 1, 2 or 3 leaves the layout's default texts.
		if (this.mode == 1) {
			okButton.setText(owner.getText(R.string.cancel_text));
			messageText.setText(owner.getText(R.string.ratestar_text));
			anyButton.setText(owner.getText(R.string.rateok_text));

		} else if (this.mode == 2) {
			okButton.setText(owner.getText(R.string.cancel_text));
			messageText.setText(owner.getText(R.string.feedback_text));
			anyButton.setText(owner.getText(R.string.feedbackok_text));

		}

		else if (this.mode == 3) {
			messageText.setText(owner.getText(R.string.about_text));
			anyButton.setText(owner.getText(R.string.close_text));
			anyButton.setVisibility(View.GONE);

		}

		okButton.setOnClickListener(this);

		anyButton.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dlg_okbutton) {

			dismiss();
		} else if (id == R.id.dlg_anybutton) {
			// The strings and the activity start go through owner, so a started screen opens from
			// the Setting activity.
			if (mode == 1) { //rate ok
				Uri uri = Uri.parse(owner.getString(R.string.applink_text));
				// Opens the app link from resources in whatever app handles ACTION_VIEW for that
				// URI.
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				owner.startActivity(intent);

			} else if (mode == 2) {
				// email send

				 Uri uri = Uri.parse("mailto:feedback@app.example");
				 // SENDTO with a mailto URI opens an email app addressed to the feedback address.
				 Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
				 owner.startActivity(intent);

			} else if (mode == 3) {

			}

			dismiss();
		}

	}
}
