package com.zj.drarira.activity;

import com.drarira.R;

/** Registration, step 2: the form of step 1 and the paths of the seven pictures, returned to it. */
public class NextRegisterActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.register_next;
    }

    @Override
    protected String[] resultKeys() {
        return new String[]{"idCardFile1Path", "idCardFile2Path", "bankImgFilePath", "busiLicenseFilePath",
                "cateLicenseFilePath", "storeFilePath", "bankPermitsPath"};
    }

    @Override
    protected int resultLabels() {
        return R.array.register_next_fields;
    }
}
