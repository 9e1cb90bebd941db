/*
 * Collects a feedback report made of a required description, an optional phone or email, and
 * attachments: up to four pictures, or a set of videos. Attachments live in questionImageBeanList,
 * which the horizontal RecyclerView shows through QuestionImageAdapter; in picture mode an empty
 * LocalMedia kept as the last element acts as the add slot. Picker callbacks, camera and crop
 * results each rebuild that list, trim it to four entries and push it to the adapter, and most of
 * them update the n/4 counter. Submit does not go through the presenter: it posts a multipart form
 * through its own OkHttpClient that carries HeaderInterceptor.
 */
package com.rx.hanvon.shootinggamesproject.question.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.utils.PhotoUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.adapter.QuestionImageAdapter;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.question.QuestionContract;
import com.rx.hanvon.shootinggamesproject.question.bean.QuestionBean;
import com.rx.hanvon.shootinggamesproject.question.model.QuestionModel;
import com.rx.hanvon.shootinggamesproject.question.presenter.QuestionPresenter;
import com.rx.hanvon.shootinggamesproject.utils.RUtils;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;
import com.rx.hanvon.shootinggamesproject.utils.dialog.PrivacyVoiceDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 问题反馈
 */

public class QuestionActivity extends BaseActivity<QuestionPresenter, QuestionModel> implements QuestionContract.View{

    /**
     * initView dereferences recycleQuestionImage, submit and etInfo at once, so these views must
     * already be bound when it runs.
     */
    RecyclerView recycleQuestionImage;
    EditText etInfo;//问题描述
    EditText etPhone;//手机或者邮箱
    TextView submit;//提交
    TextView tvFileSize;//文件大小

    private LinearLayoutManager linearLayoutManager;

    private QuestionImageAdapter myAdapter;
    /**
     * Holds the newest attachment first. After a picture pick it ends with the questionImageBean
     * add slot while fewer than four pictures are attached.
     */
    private List<LocalMedia> questionImageBeanList;
    /**
     * An empty LocalMedia reused as the add slot; submit and the counter skip it because it has no
     * path.
     */
    private LocalMedia questionImageBean;
    private int flag;

    /**
     * Passed to PhotoUtils.getTempImage when a requestCode 5001 result arrives, to locate the
     * photo that was taken.
     */
    public String tempCameraPhotoPath = "";
    private PrivacyVoiceDialog privacyVoiceDialog;

    /**
     * Same value as the literal 10002 that onActivityResult tests for returned videos.
     */
    private static final int CHOOSE_REQUEST_VIDEO = 10002;


    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void getFeedBack(BaseResponse<QuestionBean> result) {
    }

    @Override
    public void getFeedBackError(String msg) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The null checks here and in initQuestionList let a repeated call reuse the existing
        // manager, placeholder and adapter.
        if (linearLayoutManager==null) {
            linearLayoutManager = new LinearLayoutManager(this);
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recycleQuestionImage.setLayoutManager(linearLayoutManager);
        initQuestionList();

        // Submit starts disabled; the watcher below enables it once the description has text.
        submit.setClickable(false);
        //问题描述输入监听
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the button. An empty description turns submit back into
                // a grey, unclickable "提交" button; anything else, even whitespace only, shows the
                // question_submit background with the text cleared.
                if (etInfo.getText()==null||etInfo.getText().toString()==null||etInfo.getText().toString().equals("")){
                    submit.setText("提交");
                    submit.setClickable(false);
                    submit.setBackgroundResource(R.drawable.bg_all_white_gray);
                }else {
                    submit.setClickable(true);
                    submit.setBackgroundResource(R.drawable.question_submit);
                    submit.setText("");
                }
            }
        });

    }

    /**
     * Handles the submit and back views by id; any other id falls through with no effect.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.submit:
                MultipartBody.Builder builder = new MultipartBody.Builder();
                Map<String, String> paramsMap = new HashMap<>();
                builder.setType(MultipartBody.FORM);
                    // The add slot fails the getPath() check, so when only the slot is present the
                    // form carries no file parts.
                    if (questionImageBeanList!=null&&questionImageBeanList.size()>0) {
                        for (LocalMedia localMedia : questionImageBeanList) {
                            if (localMedia.getPath() != null && !localMedia.getRealPath().equals("")) {
                                File file = new File(localMedia.getRealPath());
                                builder.addFormDataPart("feedBackFiles", localMedia.getRealPath(),
                                        RequestBody.create(MediaType.parse("image/*"), file));
                            }
                        }
                    }

                paramsMap.put("content",etInfo.getText().toString());
                // Contact falls back to an empty string, so the contactInfo field is always sent.
                paramsMap.put("contactInfo",etPhone.getText()!=null&&etPhone.getText().toString()!=null?etPhone.getText().toString():"");
                //遍历paramsMap中所有参数
                for (String key : paramsMap.keySet()) {
                    // HashMap iteration order decides whether content or contactInfo comes first
                    // in the form.
                    builder.addFormDataPart(key, paramsMap.get(key));
                }
                //创建RequestBody
                MultipartBody body = builder.build();

                //日志拦截器
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY);
                //创建请求Client
                OkHttpClient client =
                        new OkHttpClient.Builder()
                                .addInterceptor(new HeaderInterceptor())
                                .addInterceptor(loggingInterceptor)
                                .retryOnConnectionFailure(true)
                                .build();
                //创建Request
                Request request = new Request.Builder()
                        .url(com.example.xu_mvp_library.net.RxService.getBaseUrl() + "user/uploadfeedback")
                        .post(body)
                        .build();

                // A new client is built on every submit. HeaderInterceptor runs before the
                // BODY-level logger, so the logged request includes the token header and the whole
                // form. The loading dialog stays up until one of the callbacks below dismisses it.
                showLoadingDialog("上传中");
                // enqueue runs the call off the main thread and delivers its callbacks on a
                // background thread, hence the runOnUiThread wrappers around toasts and finish.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Reached when no HTTP response arrives at all, for example on a
                        // connection or I/O error.
                        dismissLoadingDialog();

                        QuestionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(QuestionActivity.this,"服务器繁忙，上传失败",Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the HTTP status decides the result. Any 2xx counts as success and
                        // closes the screen whatever the body holds, while every other status
                        // shows the "file too large, upload failed" message.
                        if (response.isSuccessful()){

                            dismissLoadingDialog();
                            QuestionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(QuestionActivity.this,"反馈成功,请耐心等待回复",Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });

                        }else {

                            dismissLoadingDialog();
                            QuestionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(QuestionActivity.this, "文件过大，上传失败");
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;

        }

    }

    /**
     * Dispatches by request code: crop results, requestCode 188 picture picks, gallery (5002) and
     * camera (5003) images that go on to cropping, a direct camera photo (5001) and video picks
     * (10002). Every code, handled or not, is then passed to super at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // On a failed crop only the error is fetched; a successful crop adds the output file to
        // the list.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode != RESULT_OK) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
            } else {
                // The cropped picture is prepended like a camera photo, and the placeholder goes
                // once four pictures fill the row.
                LocalMedia cropped = new LocalMedia();
                cropped.setPath(UCrop.getOutput(data).getPath());
                cropped.setRealPath(cropped.getPath());
                questionImageBeanList.add(0, cropped);
                if (questionImageBeanList.size() == 5) {
                    questionImageBeanList.remove(4);
                }
                setFilesSizeNotify(questionImageBeanList);
                myAdapter.setData(questionImageBeanList, 1);
                myAdapter.notifyDataSetChanged();
            }
        }else if (requestCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }else if (requestCode==188 && resultCode == RESULT_OK){
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // Same rebuild as the picker callbacks in chooseImages: the selection replaces every
            // earlier attachment, and the add slot goes back at the end.
            questionImageBeanList.clear();
            questionImageBeanList.add(questionImageBean);
            for (LocalMedia localMedia:selectList
                 ) {
                questionImageBeanList.add(0,localMedia);
            }

            // The counter receives the selection itself rather than the rebuilt list, so it counts
            // the picked pictures.
            setFilesSizeNotify(selectList);

            if (questionImageBeanList.size()==5){
                questionImageBeanList.remove(4);
            }

            if (selectList!=null&&selectList.size()>0&&myAdapter!=null){
                myAdapter.setData(questionImageBeanList,1);
                myAdapter.notifyDataSetChanged();
            }

            // 图片选择结果回调

        }else if (requestCode == 5002) {//从相册选择
            // A picked image is not added yet; its URI is first handed to RUtils.initUCrop for
            // cropping.
            if (resultCode == RESULT_OK) {

                RUtils.getInstance().initUCrop(this, data.getData());
            }
        } else if (requestCode == 5003) {//拍照
            if (resultCode == RESULT_OK) {
                // Crops the image at imageUriFromCamera from the project's own PhotoUtils, not the
                // imported library PhotoUtils used in the 5001 branch.
                RUtils.getInstance().initUCrop(this, com.rx.hanvon.shootinggamesproject.utils.PhotoUtils.imageUriFromCamera);
            }
        } else if (requestCode == 5001) {
            //拍照返回结果
            if (resultCode != 0) {
                // resultCode != 0 accepts every result except RESULT_CANCELED, whose value is 0.
                // The photo is added as taken, without cropping.
                LocalMedia localMedia1 = new LocalMedia();

                localMedia1.setPath(PhotoUtils.getTempImage(tempCameraPhotoPath).getPath());
                // Submit uploads each picture from its real path.
                localMedia1.setRealPath(localMedia1.getPath());
                questionImageBeanList.add(0, localMedia1);

                if (questionImageBeanList.size() == 5) {
                    questionImageBeanList.remove(4);
                }

                if (questionImageBeanList != null && questionImageBeanList.size() > 0 && myAdapter != null) {
                    myAdapter.setData(questionImageBeanList, 1);
                    myAdapter.notifyDataSetChanged();
                }

            }

        }else if (requestCode == 10002) {//选择视频返回

            List<LocalMedia> selectLists = PictureSelector.obtainSelectorList(data);
            // A selection replaces the list, placeholder too, so afterwards the list holds only
            // videos. An empty selection or a cancel leaves the list as it was.
            if (selectLists!=null&&selectLists.size()>0){
                questionImageBeanList.clear();

                for (LocalMedia localMedia:selectLists) {
                    questionImageBeanList.add(localMedia);

                }

                setFilesSizeNotify(selectLists);

                if (myAdapter != null) {
                    // Passes 2 as the adapter mode here, where every picture path passes 1.
                    myAdapter.setData(questionImageBeanList, 2);
                    myAdapter.notifyDataSetChanged();
                }
            }

        }
        // super runs last for every code, after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the placeholder, list and adapter only if they are missing. A second call therefore
     * keeps the same objects and only clears the attachments back to the add slot.
     */
    private void initQuestionList() {
        if (questionImageBean == null) {
            questionImageBean = new LocalMedia();
        }

        if (questionImageBeanList == null) {
            questionImageBeanList = new ArrayList<>();
        }

        questionImageBeanList.clear();

        questionImageBeanList.add(questionImageBean);


        if (myAdapter == null) {
            myAdapter = new QuestionImageAdapter(questionImageBeanList, this);
        }

        recycleQuestionImage.setAdapter(myAdapter);

    }

    //图片选择
    public void chooseImages() {
            // With at least one attachment, reopens the gallery with the current items
            // preselected. With only the add slot, it first shows a permission notice and opens
            // the gallery only after the user confirms.
            if (questionImageBeanList.size() > 1) {
                List<LocalMedia> selectedList = new ArrayList<>();
                // Copies every element except the last one, which is the add slot while fewer than
                // four pictures are attached.
                for (int i = 0; i < questionImageBeanList.size() - 1; i++) {
                    selectedList.add(questionImageBeanList.get(i));
                }
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(4)
                        .setSelectedData(selectedList)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                // The selection replaces the list. For example, picking A, B and C
                                // gives [P], then [A,P], [B,A,P] and [C,B,A,P], so the newest is
                                // first and the add slot is last. Picking four gives five entries,
                                // and removing index 4 drops the slot.
                                questionImageBeanList.clear();

                                questionImageBeanList.add(questionImageBean);
                                for (LocalMedia localMedia:result
                                ) {
                                    questionImageBeanList.add(0,localMedia);
                                }

                                setFilesSizeNotify(result);

                                if (questionImageBeanList.size()==5){
                                    questionImageBeanList.remove(4);
                                }
                                if (result != null && result.size() > 0 && myAdapter != null) {
                                    myAdapter.setData(questionImageBeanList, 1);
                                    myAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
            } else {
                // The dialog explains why camera and album access is needed; cancel only closes
                // it.
                privacyVoiceDialog = new PrivacyVoiceDialog(mContext);
                privacyVoiceDialog.setsCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        privacyVoiceDialog.dismiss();
                    }
                })
                        .setsConfirm("确定", new PrivacyVoiceDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, String str) {
                                // Closes the dialog before opening the picker. No preselection is
                                // passed here because nothing is attached yet.
                                privacyVoiceDialog.dismiss();

                                PictureSelector.create(QuestionActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(4)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {

                                                questionImageBeanList.clear();

                                                questionImageBeanList.add(questionImageBean);
                                                for (LocalMedia localMedia:result
                                                ) {
                                                    questionImageBeanList.add(0,localMedia);
                                                }

                                                setFilesSizeNotify(result);

                                                // Same trim as in the callback above: a full pick of
                                                // four pushes the add slot to index 4, where it is
                                                // removed.
                                                if (questionImageBeanList.size()==5){
                                                    questionImageBeanList.remove(4);
                                                }
                                                if (result != null && result.size() > 0 && myAdapter != null) {
                                                    myAdapter.setData(questionImageBeanList, 1);
                                                    myAdapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                        });
                            }
                        }).setsText("请先允许相机和相册权限，以便发送图片反馈。")
                        .show();
            }

    }

    public void chooseVideo(){
    }

    /**
     * Counts the entries with a non-empty path and shows the total out of four. For example,
     * [C,B,A,P] gives "3/4". A null list would throw in the loop.
     */
    public void setFilesSizeNotify(List<LocalMedia> selectList) {
        // The adapter passes its list, which may still hold the add slot (no path); only pictures count.
        int size = 0;
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getPath() != null && !localMedia.getPath().equals("")) {
                size++;
            }
        }
        tvFileSize.setText(size + "/4");
    }

}
