/*
 * Keeps a remaining-characters counter in step with an input field and trims text beyond a
 * maximum. The counter starts at max/max and is recomputed on every change. After each change,
 * text is deleted at the cursor when the sequence kept from beforeTextChanged is longer than the
 * maximum.
 */
package com.welvono.photography.Listener.View;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class ContentTextWatcher  implements TextWatcher {

	private TextView countTextView;
	private EditText inputEditText;
	private CharSequence temp;
	private int editStart;  
	private int editEnd;  
	private int charMaxNum = 0;
	
	public ContentTextWatcher(EditText inputEditText,TextView countTextView, int charMaxNum) {
		super();
		this.inputEditText = inputEditText;
		this.countTextView = countTextView;
		this.charMaxNum = charMaxNum;
		this.countTextView.setText(charMaxNum + "/" + charMaxNum);
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    	temp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
    	// Shows the maximum minus the current length, for example 135/140 after 5 characters with
    	// a maximum of 140.
    	countTextView.setText( (charMaxNum-s.length()) + "/"+charMaxNum);
	}

	@Override
	public void afterTextChanged(Editable s) {
		editStart =  inputEditText.getSelectionStart();  
		editEnd = inputEditText.getSelectionEnd();  		
		if (temp.length() > charMaxNum) {  
		    // Removes the range from one character before the selection start to the selection
		    // end, which is the character just typed when nothing is selected.
		    s.delete(editStart-1, editEnd);  
		    int tempSelection = editStart;  
		    inputEditText.setText(s);  
		    inputEditText.setSelection(tempSelection);  
		}  
	}

}
