package com.drameto.manhua.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ answer: errno 0 and data.questionList, each question with its answer lines.
 */
public class IdeaQAList extends BaseBean {
	private int errno;
	private Data data;

	public int getErrno() {
		return this.errno;
	}

	public Data getData() {
		return this.data;
	}

	public static class Data {
		private ArrayList<OuterList> questionList;

		public ArrayList<OuterList> getQuestionList() {
			return this.questionList;
		}
	}

	public static class OuterList {
		private String question;
		private List<String> answerList;
		private transient boolean innerOpen;

		public String getQuestion() {
			return this.question;
		}

		public List<String> getAnswerList() {
			return this.answerList;
		}

		/** Whether the list shows this question's answers (local state, not from the server). */
		public boolean isInnerOpen() {
			return this.innerOpen;
		}

		public void setInnerOpen(boolean innerOpen) {
			this.innerOpen = innerOpen;
		}
	}
}
