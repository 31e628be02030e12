/*
 * Shows a folder list through FolderAdapter, passing itself as the adapter's buttonclick callback.
 * On btnClick it saves the given folder name in DataBaseHelper and then opens
 * EditingFolderFragment. If shared preferences have no "Default Folder" value yet, it first adds a
 * folder with that name and then records the value, so later calls add only the named folder. The
 * preference and database helpers are created in onViewCreated, so btnClick depends on the view
 * having been created first.
 */
package fragments;

import adapters.FolderAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalin.R;

import interfaces.buttonclick;

import storage.SharedPreferenceUtil;

import utils.DataBaseHelper;
import utils.FragmentUtils;

public class AddFolderFragment extends Fragment implements buttonclick {


    SharedPreferenceUtil preferenceUtil;
    private RecyclerView rcyclerListFolder;
    private DataBaseHelper db;

    public AddFolderFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rcyclerListFolder = view.findViewById(R.id.folder_list);
        preferenceUtil = new SharedPreferenceUtil(getActivity());
        /*initializing database object*/
        db = new DataBaseHelper(getActivity());

        FolderAdapter folderAdapter = new FolderAdapter(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcyclerListFolder.setLayoutManager(mLayoutManager);
        rcyclerListFolder.setItemAnimator(new DefaultItemAnimator());
        rcyclerListFolder.setAdapter(folderAdapter);


    }

    @Override
    public void btnClick(int action, String folderName) {

        // A missing or empty "Default Folder" preference means the default has not been created
        // yet. In that case two rows are added, the default first, and the preference is saved so
        // every later call takes this first branch. The action code is ignored here.
        if (preferenceUtil.getString("Default Folder", "").length() != 0) {
            db.addFolder(folderName, "");
        } else {
            db.addFolder("Default Folder", "");
            db.addFolder(folderName, "");
            preferenceUtil.setString("Default Folder", "Default Folder");
            preferenceUtil.save();

        }

        // Runs after either branch, so every button press ends on the folder editing screen.
        FragmentUtils.addFragmentsCustom(new EditingFolderFragment(), getActivity().getSupportFragmentManager());

    }
}
