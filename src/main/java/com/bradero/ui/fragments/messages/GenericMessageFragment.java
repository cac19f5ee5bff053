package com.bradero.ui.fragments.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.ui.fragments.AbstractActionFragment;

public class GenericMessageFragment extends AbstractActionFragment {

    private TextView titleView;
    private View rootView;
    private String title;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an action, title and message stay null and the title view shows no text.
        if (action!=null){
            title = action.getTitle();
            message = action.getMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.show_talker_message_fragment, container, false);
        String title = this.title;
        titleView = (TextView) rootView.findViewById(ViewIds.alertTitle);
        titleView.setText(title);
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        if (messageActivity!=null){
            // The primary button is enabled only when the message is non-null and non-empty. The
            // secondary button is always disabled. Nothing changes while messageActivity is null.
            messageActivity.setPrimaryButtonEnabled(!TextUtils.isEmpty(message));
            messageActivity.setSecondaryButtonEnabled(false);
        }
    }

}
