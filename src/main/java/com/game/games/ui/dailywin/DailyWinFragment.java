/*
 * Shows daily win results for one date, starting with today. onCreateView builds a day-month-year
 * string from the device calendar, puts it on a button and fetches results for it. Tapping the
 * button opens a date picker; the chosen date is written back to the button and triggers a new
 * fetch. Each fetch shows a loader and blocks touch until the asynchronous call returns, then
 * hands the result list to ResultAdapter. After a pick, the button text is the only source of the
 * date sent to the server.
 */
package com.game.games.ui.dailywin;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.controller.Methods;
import com.game.games.gametype.ResultAdapter;
import com.game.games.gametype.ResultDataModel;
import com.game.games.gametype.ResultModel;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWinFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ConstraintLayout loader;
    private ApiInterface apiInterface;
    private RecyclerView dailywinresult_rv;
    private Button datebtn;
    private String today;
    /**
     * The list from the last successful fetch, replaced on each fetch.
     */
    private List<ResultDataModel> resultlist;

    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * Set once from the current date and used as the picker's initial selection. Picking a date
     * does not update them, so the dialog always opens on today.
     */
    int year, month, dayOfMonth, displayMonth;

    public DailyWinFragment() {
        // Required empty public constructor
    }

    public static DailyWinFragment newInstance(String param1, String param2) {
        DailyWinFragment fragment = new DailyWinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_daily_win, container, false);
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        loader = view.findViewById(R.id.loader);
        dailywinresult_rv = view.findViewById(R.id.dailywinresult_rv);
        datebtn = view.findViewById(R.id.datebtn);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, with January as 0, so displayMonth adds one for the text
        // that is shown and sent.
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        displayMonth = month + 1;

        // There is no zero padding: day 5 with month index 2 gives "5-3-" followed by the year.
        // The string sent therefore has one- or two-digit day and month.
        today = dayOfMonth + "-" + displayMonth + "-" + year;

        datebtn.setText(today);

        datebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created on every tap. The onDateSet parameters shadow the
                // fragment's year, month and dayOfMonth fields, so only the button text changes.
                datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // The picker's month is also zero-based, hence the +1, which keeps
                                // the format the same as today's string.
                                datebtn.setText(dayOfMonth + "-" + (month + 1) + "-" + year);

                                // The date is read back from the button, so the date fetched is
                                // always the one displayed.
                                fetch_all_dailywins_result(datebtn.getText().toString());
                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.show();

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        dailywinresult_rv.setLayoutManager(layoutManager);

        fetch_all_dailywins_result(today);
        return view;
    }

    private void fetch_all_dailywins_result(final String date) {
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(getActivity());

        // The action string names the report rather than this method; only the date varies between
        // calls.
        Call<ResultModel> call = apiInterface.fetch_all_dailywins_result_date("fetch_all_dailywins_report", "apptoken", date);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                ResultModel result = response.body();
                // A null body or a set error flag keeps the previous date's rows in the list, even
                // though the button already shows the new date.
                if (result != null && !result.getError()) {

                    resultlist = result.getData();

                    ResultAdapter adapter = new ResultAdapter(getContext(), resultlist);
                    dailywinresult_rv.setAdapter(adapter);
                }
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }
            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                // The toast is skipped when the fragment has no context. The loader and touch are
                // restored on failure just as on success.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Dailywin Result Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }
        });
    }
}
