package api;

/**
 * Addresses of the pay, VIP and quiz services and of the pages the VIP screen opens.
 */
public class Urls {

	/** base of the order / VIP requests of OrderApi */
	public static final String PAY_BASE = "http://pay.drameto.com/";

	/** base of the requests of manhua_kt.logic.retrofit.NetworkUtils */
	public static final String API_BASE = "http://v2.api.drameto.com/";

	public static final String USER_AGREEMENT_URL = "http://policy.example/user_agreement.html";

	/** the VIP quiz: first attempt, and the review once passed */
	public static final String ANSWER_START_URL = "http://policy.example/answer_start.html";
	public static final String ANSWER_REVIEW_URL = "http://policy.example/answer_review.html";
}
