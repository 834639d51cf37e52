package api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The order and VIP requests (posted forms to Urls.PAY_BASE); each answer goes to its RequestTask.
 */
public class OrderApi {

	private static OrderApi instance;

	private final OkHttpClient client = new OkHttpClient();

	public static synchronized OrderApi getInstance() {
		if (instance == null) {
			instance = new OrderApi();
		}
		return instance;
	}

	/** the member's VIP state with the products and comics on offer */
	public void getMemberRechargeInfo(String uid, String token, RequestTask task) {
		post("member/info", task, "uid", uid, "dmzj_token", token);
	}

	/** a page of the member's orders */
	public void getPayOrderList(String uid, String token, String pageSize, String pageIndex, RequestTask task) {
		post("order/list", task, "uid", uid, "dmzj_token", token, "page_size", pageSize, "page_index", pageIndex);
	}

	/** one order and its pay state */
	public void getOrderInfo(String uid, String token, String sn, RequestTask task) {
		post("order/info", task, "uid", uid, "dmzj_token", token, "sn", sn);
	}

	/** a new order for a product; the answer holds its sn */
	public void createOrder(String uid, String token, String productId, String payType, RequestTask task) {
		post("order/create", task, "uid", uid, "dmzj_token", token, "product_id", productId, "pay_type", payType);
	}

	/** a page of the VIP comics */
	public void getVipCartoonList(String uid, String token, String pageSize, String pageIndex, RequestTask task) {
		post("vip/comic_list", task, "uid", uid, "dmzj_token", token, "page_size", pageSize, "page_index", pageIndex);
	}

	private void post(String path, final RequestTask task, String... keyValues) {
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			if (keyValues[i + 1] != null) {
				form.add(keyValues[i], keyValues[i + 1]);
			}
		}
		Request request = new Request.Builder().url(Urls.PAY_BASE + path).post(form.build()).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				task.failure(String.valueOf(e.getMessage()), -1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body = response.body() == null ? "" : response.body().string();
				if (response.isSuccessful()) {
					task.success(body);
				} else {
					task.failure(body, response.code());
				}
			}
		});
	}
}
