package com.cyvelia.storyboard.callback;

public interface OnItemSelectedListener
{
    /**
     * Reports a selected position together with the Adaptertype value the caller supplies.
     */
    void setOnItemSelected(int position, int Adaptertype);
}
