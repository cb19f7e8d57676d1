/*
 * Holds a survey as nested lists that callers build. surveyCategory keeps the categories in order,
 * and each category holds its SurveyQuestion list; Util.CreateAnswerJSON walks both lists in that
 * order to produce the blank answer sheet. Both lists are public and mutable, so callers add to
 * them directly instead of going through setters.
 */
package com.ralsavan.Qassed.model;

import java.util.ArrayList;

/**
 * Answer structure for one survey: a list of categories, each holding its questions with up to
 * four answer texts. The inner classes are not static, so creating one needs an outer instance, as
 * in model.new SurveyCategoryAnswers().
 */
public class SurveysQuestionModel {

	private String SurveyID;
	
	/**
	 * Starts empty, so a survey with no categories gives the answer sheet [] from
	 * CreateAnswerJSON.
	 */
	public ArrayList<SurveyCategoryAnswers> surveyCategory=new ArrayList<SurveyCategoryAnswers>();
	
	
	public String getSurveyID() {
		return SurveyID;
	}
	public void setSurveyID(String surveyID) {
		SurveyID = surveyID;
	}
	
	/**
	 * Each instance keeps a reference to the SurveysQuestionModel that created it.
	 */
	public class SurveyCategoryAnswers{
		private String CategoryId,Description;
		/**
		 * Callers fill this list in place. The no-argument constructor keeps this empty list,
		 * while the full constructor replaces it.
		 */
		public ArrayList<SurveyQuestionAnswers> SurveyQuestion=new ArrayList<SurveysQuestionModel.SurveyQuestionAnswers>();
		
		/**
		 * Stores the passed list itself, replacing the default empty list. Later changes the
		 * caller makes to that list show up here, and passing null leaves the field null.
		 */
		public SurveyCategoryAnswers(String CategoryId, String Description, ArrayList<SurveyQuestionAnswers> SurveyQuestion){
			this.CategoryId=CategoryId;
			this.Description=Description;
			this.SurveyQuestion=SurveyQuestion;
		}
		/**
		 * Leaves both texts null and the question list empty until setters or direct adds fill
		 * them.
		 */
		public SurveyCategoryAnswers(){}
		public String getCategoryId() {
			return CategoryId;
		}
		public void setCategoryId(String categoryId) {
			CategoryId = categoryId;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		
	}
	
	/**
	 * Answer1 to Answer4 are independent fields, so a question with fewer answers leaves the rest
	 * null.
	 */
	public class SurveyQuestionAnswers{
		/**
		 * TrueAnswer starts as "0" only with the no-argument constructor. The full constructor
		 * overwrites it with whatever is passed, including null.
		 */
		private String SurveyQuestionsId, QuestionText,Answer1,Answer2,Answer3,Answer4,TrueAnswer="0";
		
		
		public SurveyQuestionAnswers(){}
		/**
		 * The arguments are positional: the four answer texts come in order between the question
		 * text and TrueAnswer, so swapping two of them silently reorders the choices.
		 */
		public SurveyQuestionAnswers(String SurveyQuestionsId, String QuestionText,String Answer1,String Answer2,String Answer3,String Answer4,String TrueAnswer){
			this.SurveyQuestionsId=SurveyQuestionsId;
			this.QuestionText=QuestionText;
			this.Answer1=Answer1;
			this.Answer2=Answer2;
			this.Answer3=Answer3;
			this.Answer4=Answer4;
			this.TrueAnswer=TrueAnswer;
		}
		
		public String getSurveyQuestionsId() {
			return SurveyQuestionsId;
		}
		public void setSurveyQuestionsId(String surveyQuestionsId) {
			SurveyQuestionsId = surveyQuestionsId;
		}
		public String getQuestionText() {
			return QuestionText;
		}
		public void setQuestionText(String questionText) {
			QuestionText = questionText;
		}
		public String getAnswer3() {
			return Answer3;
		}
		public void setAnswer3(String answer3) {
			Answer3 = answer3;
		}
		public String getAnswer2() {
			return Answer2;
		}
		public void setAnswer2(String answer2) {
			Answer2 = answer2;
		}
		public String getAnswer1() {
			return Answer1;
		}
		public void setAnswer1(String answer1) {
			Answer1 = answer1;
		}
		public String getAnswer4() {
			return Answer4;
		}
		public void setAnswer4(String answer4) {
			Answer4 = answer4;
		}
		public String getTrueAnswer() {
			return TrueAnswer;
		}
		public void setTrueAnswer(String trueAnswer) {
			TrueAnswer = trueAnswer;
		}
	}
	
	
	
	
}
